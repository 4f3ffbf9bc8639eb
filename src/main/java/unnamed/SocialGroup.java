package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SocialGroup
{
    public String title;
    public String subtitle;
    public List children;
    /**
     * children always starts as an empty list, never null.
     */
    public SocialGroup()
    {
        children = new ArrayList();
    }
}
