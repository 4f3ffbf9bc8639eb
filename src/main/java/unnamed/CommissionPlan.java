/*
 * Mutable holder for a plan's code, description, count and a raw item list. It does not extend
 * BaseModel. items starts as an empty list, and setItems stores the list it is given as is, null
 * included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CommissionPlan {
	private String code;
	private String description;
	private int count;
	private List items = new ArrayList();

	public String getCode() {
		return code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCount() {
		return count;
	}

	public List getItems() {
		return items;
	}
}
