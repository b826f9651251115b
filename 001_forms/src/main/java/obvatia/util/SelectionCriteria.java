/*
 * Holds field conditions and visible model column numbers in one serializable object. Callers add
 * conditions, look one up by field name and remove it. Both lists are returned as the object's own
 * instances, so changes made through them change these criteria.
 */
package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Query criteria sent to the server: field conditions and the model columns the server fills.
 * Operators: 1 equal, 2 not equal, 3 greater, 4 greater or equal, 5 less, 6 less or equal, 7 like.
 */
public class SelectionCriteria implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int EQUAL = 1;
	public static final int NOT_EQUAL = 2;
	public static final int GREATER = 3;
	public static final int GREATER_OR_EQUAL = 4;
	public static final int LESS = 5;
	public static final int LESS_OR_EQUAL = 6;
	public static final int LIKE = 7;

	/**
	 * One condition with public, mutable fields; nothing checks that operator is one of the
	 * constants above.
	 */
	public static class ConditionObject implements Serializable {
		private static final long serialVersionUID = 1L;
		public String field;
		public int operator;
		public Object value;
		public int type;

		public ConditionObject(String field, int operator, Object value, int type) {
			this.field = field;
			this.operator = operator;
			this.value = value;
			this.type = type;
		}
	}

	private final List<ConditionObject> conditions = new ArrayList<>();
	private final List<Integer> visibleColumns = new ArrayList<>();

	/**
	 * Duplicates are kept: adding the same field twice stores two conditions, and
	 * getConditionForField returns the first.
	 */
	public void addCondition(String field, int operator, Object value, int type) {
		conditions.add(new ConditionObject(field, operator, value, type));
	}

	public ConditionObject getConditionForField(String field) {
		for (ConditionObject co : conditions) {
			// A stored condition with a null field name throws NullPointerException here.
			if (co.field.equals(field))
				return co;
		}
		return null;
	}

	public void removeCondition(ConditionObject co) {
		// ConditionObject does not override equals, so this removes only the very instance passed,
		// such as one returned by getConditionForField.
		conditions.remove(co);
	}

	public List<ConditionObject> getConditions() {
		return conditions;
	}

	public List<Integer> getVisibleColumns() {
		return visibleColumns;
	}
}
