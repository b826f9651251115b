package obvatia.proxy;

/*
 * STAND-IN for the application server's database. The real client talks to a remote
 * application server; here its data lives in memory, seeded at start from the plain data file
 * server-seed.txt on the class path, and every manager computes its answers from it.
 *
 * Seed lines (fields separated by '|', '#' starts a comment):
 *   customer.Customer|id=1|code=C001|name=Acme|currency=@customer.Currency:1
 *       a business object: its class under obvatia.bl (or obvatia.dto, or a full name), then
 *       field=value pairs set on the fields of that name. References to other seeded objects are
 *       written @type:id (a comma list for a list field); dates are yyyy-MM-dd, yyyy-MM-dd HH:mm,
 *       today, today+N or today-N.
 *   setting|CODE|value|default      a system setting; "default" marks it as only a default
 *   sequence|NAME|next value        a database sequence
 *   include|seed/file.txt           the lines of another seed file on the class path
 */

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class ServerStore {

	public static final String SEED = "server-seed.txt";

	private final Map<Class<?>, Map<Long, PersistentObject>> tables = new LinkedHashMap<>();
	private final Map<String, String> settings = new HashMap<>();
	private final Map<String, Boolean> settingDefaults = new HashMap<>();
	private final Map<String, Long> sequences = new HashMap<>();
	private final Map<String, List<Object>> journal = new HashMap<>();
	private long nextID = 100000;

	/** Field references met while seeding, set once every object is loaded. */
	private final List<Object[]> pendingRefs = new ArrayList<>();

	public static ServerStore loadSeed() {
		ServerStore store = new ServerStore();
		store.seedFile(SEED);
		store.resolveRefs();
		return store;
	}

	private void seedFile(String resource) {
		try (InputStream in = ServerStore.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				throw new IllegalStateException("missing seed file " + resource);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			int number = 0;
			while ((line = reader.readLine()) != null) {
				number++;
				try {
					if (line.startsWith("include|"))
						seedFile(line.substring(8).trim());
					else
						seedLine(line);
				} catch (IllegalStateException e) {
					throw e;
				} catch (Exception e) {
					throw new IllegalStateException(resource + ":" + number + ": " + e, e);
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void seedLine(String line) throws Exception {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
			return;
		String[] parts = line.split("\\|", -1);
		if (parts[0].equals("setting")) {
			settings.put(parts[1], parts[2]);
			settingDefaults.put(parts[1], parts.length > 3 && parts[3].equals("default"));
			return;
		}
		if (parts[0].equals("sequence")) {
			sequences.put(parts[1], Long.valueOf(parts[2]));
			return;
		}
		Object po = classFor(parts[0]).getDeclaredConstructor().newInstance();
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			String name = parts[i].substring(0, eq).trim();
			String value = parts[i].substring(eq + 1);
			Field field = findField(po.getClass(), name);
			if (field == null)
				throw new IllegalArgumentException("no field " + name + " in " + po.getClass().getName());
			field.setAccessible(true);
			if (value.startsWith("@"))
				pendingRefs.add(new Object[] { po, field, value });
			else
				field.set(po, convert(value, field.getType()));
		}
		if (po instanceof PersistentObject)
			put((PersistentObject) po);
	}

	private static Class<?> classFor(String type) throws ClassNotFoundException {
		for (String prefix : new String[] { "obvatia.bl.", "obvatia.dto.", "" }) {
			try {
				return Class.forName(prefix + type);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		throw new ClassNotFoundException(type);
	}

	private void resolveRefs() {
		for (Object[] ref : pendingRefs) {
			Field field = (Field) ref[1];
			List<Object> targets = new ArrayList<>();
			for (String one : ((String) ref[2]).split(",")) {
				one = one.trim().substring(one.trim().startsWith("@") ? 1 : 0);
				String[] typeAndID = one.split(":");
				try {
					Object target = tableOf(classFor(typeAndID[0])).get(Long.valueOf(typeAndID[1]));
					if (target == null)
						throw new IllegalStateException("unknown reference @" + one);
					targets.add(target);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}
			try {
				if (Collection.class.isAssignableFrom(field.getType()))
					field.set(ref[0], targets);
				else
					field.set(ref[0], targets.get(0));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		pendingRefs.clear();
	}

	public static Object convert(String value, Class<?> type) throws Exception {
		if (type == String.class)
			return value;
		if (value.isEmpty() || value.equals("null"))
			return !type.isPrimitive() ? null : type == boolean.class ? Boolean.FALSE : type == char.class ? ' ' : convert("0", type);
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(value);
		if (type == long.class || type == Long.class)
			return Long.valueOf(value);
		if (type == double.class || type == Double.class)
			return Double.valueOf(value);
		if (type == float.class || type == Float.class)
			return Float.valueOf(value);
		if (type == short.class || type == Short.class)
			return Short.valueOf(value);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("Y"));
		if (type == char.class || type == Character.class)
			return Character.valueOf(value.charAt(0));
		if (type == BigDecimal.class)
			return new BigDecimal(value);
		if (type.isEnum())
			return Enum.valueOf(type.asSubclass(Enum.class), value);
		if (Date.class.isAssignableFrom(type)) {
			Date date = parseDate(value);
			if (type == java.sql.Date.class)
				return new java.sql.Date(date.getTime());
			if (type == Timestamp.class)
				return new Timestamp(date.getTime());
			return date;
		}
		throw new IllegalArgumentException("cannot seed a " + type.getName());
	}

	private static Date parseDate(String value) throws Exception {
		if (value.startsWith("today")) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			if (value.length() > 5)
				cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(value.substring(value.charAt(5) == '+' ? 6 : 5)));
			return cal.getTime();
		}
		return new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(value);
	}

	public static Field findField(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()))
					return f;
			}
		}
		return null;
	}

	private Map<Long, PersistentObject> tableOf(Class<?> cls) {
		return tables.computeIfAbsent(cls, c -> new LinkedHashMap<>());
	}

	private void put(PersistentObject po) {
		if (po.getID() == 0)
			po.setID(nextID++);
		else
			nextID = Math.max(nextID, po.getID() + 1);
		po.setTimestamp(new Timestamp(System.currentTimeMillis()));
		tableOf(po.getClass()).put(po.getID(), po);
	}

	/** A deep copy, as an object crosses the wire between client and server. */
	@SuppressWarnings("unchecked")
	public static <T> T copy(T object) {
		if (object == null)
			return null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (T) in.readObject();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot pass " + object.getClass().getName() + " to the server", e);
		}
	}

	// ---------------------------------------------------------------- objects

	/** Copies of every stored object of that class or of its subclasses, in the order stored. */
	public synchronized <T> ArrayList<T> getAll(Class<T> cls) {
		ArrayList<T> result = new ArrayList<>();
		for (Map.Entry<Class<?>, Map<Long, PersistentObject>> table : tables.entrySet()) {
			if (cls.isAssignableFrom(table.getKey())) {
				for (PersistentObject po : table.getValue().values())
					result.add(cls.cast(copy(po)));
			}
		}
		return result;
	}

	/** A copy of the stored object, or null. */
	public synchronized <T> T get(Class<T> cls, long id) {
		for (Map.Entry<Class<?>, Map<Long, PersistentObject>> table : tables.entrySet()) {
			if (cls.isAssignableFrom(table.getKey()) && table.getValue().containsKey(id))
				return cls.cast(copy(table.getValue().get(id)));
		}
		return null;
	}

	/** Stores a copy under a new OID, which is set on the object and returned. */
	public synchronized long insert(PersistentObject po) {
		po.setID(0);
		put(copy(po));
		po.setID(nextID - 1);
		return po.getID();
	}

	public synchronized void update(PersistentObject po) throws ServerArchipelException {
		Map<Long, PersistentObject> table = tableOf(po.getClass());
		if (!table.containsKey(po.getID()))
			throw new ServerArchipelException("The record no longer exists: " + po.getClass().getSimpleName() + " " + po.getID());
		po.setTimestamp(new Timestamp(System.currentTimeMillis()));
		table.put(po.getID(), copy(po));
	}

	public synchronized boolean delete(Class<?> cls, long id) {
		for (Map.Entry<Class<?>, Map<Long, PersistentObject>> table : tables.entrySet()) {
			if (cls.isAssignableFrom(table.getKey()) && table.getValue().remove(id) != null)
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------- criteria

	/** A condition on a property the object doesn't have is no filter of it. */
	public static boolean matches(Object po, SelectionCriteria.ConditionObject co) {
		Object[] holder = property(po, co.field);
		if (holder == null)
			return true;
		Object value = holder[0];
		if (value instanceof PersistentObject && co.value instanceof Number)
			value = ((PersistentObject) value).getID();
		int cmp = compare(value, co.value);
		switch (co.operator) {
		case SelectionCriteria.EQUAL: return cmp == 0;
		case SelectionCriteria.NOT_EQUAL: return cmp != 0;
		case SelectionCriteria.GREATER: return cmp != Integer.MIN_VALUE && cmp > 0;
		case SelectionCriteria.GREATER_OR_EQUAL: return cmp != Integer.MIN_VALUE && cmp >= 0;
		case SelectionCriteria.LESS: return cmp != Integer.MIN_VALUE && cmp < 0;
		case SelectionCriteria.LESS_OR_EQUAL: return cmp != Integer.MIN_VALUE && cmp <= 0;
		case SelectionCriteria.LIKE:
			return value != null && co.value != null && String.valueOf(value).toLowerCase()
					.contains(String.valueOf(co.value).replace("%", "").toLowerCase());
		default: return true;
		}
	}

	/** Compares a property with a condition value; MIN_VALUE when either is null. */
	public static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == b ? 0 : Integer.MIN_VALUE;
		if (a instanceof Date && b instanceof Date)
			return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Boolean && b instanceof String)
			return ((Boolean) a) == ((String) b).equalsIgnoreCase("Y") ? 0 : 1;
		return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
	}

	/** {value} of the property (getter or field) of that name, or null when there is none. */
	public static Object[] property(Object po, String name) {
		String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String getter : new String[] { "get" + cap, "is" + cap }) {
			try {
				Method m = po.getClass().getMethod(getter);
				return new Object[] { m.invoke(po) };
			} catch (NoSuchMethodException e) {
				// try the next form
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		Field f = findField(po.getClass(), name);
		if (f == null)
			return null;
		try {
			f.setAccessible(true);
			return new Object[] { f.get(po) };
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- settings, sequences, journal

	public synchronized String getSetting(String code) {
		return settings.get(code);
	}

	public synchronized void setSetting(String code, String value, boolean usedAsDefault) {
		settings.put(code, value);
		settingDefaults.put(code, usedAsDefault);
	}

	public synchronized boolean isSettingUsedAsDefault(String code) {
		return settingDefaults.getOrDefault(code, Boolean.FALSE);
	}

	public synchronized long nextSequenceValue(String name) throws ServerArchipelException {
		Long next = sequences.get(name);
		if (next == null)
			throw new ServerArchipelException("The sequence " + name + " does not exist.");
		sequences.put(name, next + 1);
		return next;
	}

	/** Records what the server was asked to do outside its data (a mail sent, a report printed). */
	public synchronized void record(String kind, Object entry) {
		journal.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
	}

	public synchronized List<Object> getJournal(String kind) {
		return journal.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	/** The codes of every setting in the store. */
	public synchronized List<String> getSettingCodes() {
		return new ArrayList<>(settings.keySet());
	}
}
