package unnamed;

import java.util.ArrayList;

public class SocialItem
{
    public String title;
    public String subtitle;
    public ArrayList items;
    /**
     * items always starts as an empty list, never null.
     */
    public SocialItem()
    {
        items = new ArrayList();
    }
}
