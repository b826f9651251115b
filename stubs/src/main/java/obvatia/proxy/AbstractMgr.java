package obvatia.proxy;

/*
 * STAND-IN for the generic part of the application server's managers: load, create, update,
 * delete and get-all by class and criteria, computed over the in-memory ServerStore.
 */

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public abstract class AbstractMgr {

	protected final ServerStore store;

	protected AbstractMgr(ServerStore store) {
		this.store = store;
	}

	public <T extends PersistentObject> T genericLoad(long id, Class<T> cls) throws ServerArchipelException {
		T po = store.get(cls, id);
		if (po == null)
			throw new ServerArchipelException("The record no longer exists: " + cls.getSimpleName() + " " + id);
		return po;
	}

	public long genericCreate(PersistentObject po) throws ServerArchipelException {
		po.setSystemUserID(currentUserID());
		return store.insert(po);
	}

	public void genericUpdate(PersistentObject po) throws ServerArchipelException {
		po.setSystemUserID(currentUserID());
		store.update(po);
	}

	public void genericDelete(long id, Class<?> cls) throws ServerArchipelException {
		if (!store.delete(cls, id))
			throw new ServerArchipelException("The record no longer exists: " + cls.getSimpleName() + " " + id);
	}

	public <T> ArrayList<T> genericGetAll(SelectionCriteria sc, Class<T> cls) throws ServerArchipelException {
		ArrayList<T> result = new ArrayList<>();
		for (T po : store.getAll(cls)) {
			if (accept(po, sc))
				result.add(po);
		}
		return result;
	}

	public <T> ArrayList<T> genericDynamicGetAll(SelectionCriteria sc, Class<T> cls) throws ServerArchipelException {
		return genericGetAll(sc, cls);
	}

	/** Whether the object meets the criteria; a manager overrides it for its pseudo-fields. */
	protected boolean accept(Object po, SelectionCriteria sc) {
		if (sc == null)
			return true;
		for (SelectionCriteria.ConditionObject co : sc.getConditions()) {
			if (!accept(po, co))
				return false;
		}
		return true;
	}

	protected boolean accept(Object po, SelectionCriteria.ConditionObject co) {
		return ServerStore.matches(po, co);
	}

	protected long currentUserID() {
		PersistentObject user = ProxyAppServer.getInstance().getSysUserProfile();
		return user != null ? user.getID() : 0;
	}
}
