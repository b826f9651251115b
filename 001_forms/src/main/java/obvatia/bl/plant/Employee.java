/*
 * Plant employee with a number, name, plant and active flag that starts true. toString shows the
 * number then the name, so employee 57 prints as "57 " followed by the name.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/** An employee of a plant. */
public class Employee extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int employeeNumber;
	private String name;
	private Plant plant;
	private boolean active = true;

	public Employee() {
	}

	public int getEmployeeNumber() {
		return employeeNumber;
	}

	public String getName() {
		return name;
	}

	public Plant getPlant() {
		return plant;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		return employeeNumber + " " + name;
	}
}
