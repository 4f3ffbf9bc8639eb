/*
 * Empty base that makes each model extending it Serializable.
 */
package unnamed;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
