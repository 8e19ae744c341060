/*
 * Answers option lookups from two sources. The constructor snapshots a map as each name's
 * type-argument list, and options added later may carry string names. getAll prefers names added
 * for a key, converting each one through the option, and otherwise falls back to the snapshot
 * under the key's first name. getSingle builds on getAll and rejects more than one value.
 * getByName uses getSingle for a known alias and otherwise takes the first snapshot value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public class TypedValueStore {

	private final Map<String, OptionBase2<?>> rawValues;

	private final List<ListSource<?>> keys = new ArrayList();

	/**
	 * Each alias of an added option maps to that option; a later option with the same alias
	 * replaces the earlier one.
	 */
	private final Map<String, OptionBase2<?>> namedValues = new HashMap();

	/**
	 * Identity-keyed, so two equal but distinct options keep separate name lists. An option added
	 * without a name still gets an empty list.
	 */
	private final Map<OptionBase2<?>, List<String>> keyNames = new IdentityHashMap();

	private final Map<String, List<?>> cachedValues;

	TypedValueStore(Map<String, OptionBase2<?>> values) {
		// Built once here, so entries later added to or removed from values don't change lookups.
		this.cachedValues = snapshotValues(values);
		this.rawValues = values;
	}

	/**
	 * Uses only the key's first name; a key with no names makes next() throw
	 * NoSuchElementException.
	 */
	private <V> List<V> valuesFor(ListSource<V> key) {
		return this.getValues(key.getNames().iterator().next());
	}

	private static Map<String, List<?>> snapshotValues(Map<String, OptionBase2<?>> values) {
		Map result = new HashMap();
		Iterator iterator = values.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry entry = (Entry)iterator.next();
			result.put(entry.getKey(), ((OptionBase2)entry.getValue()).getTypeArguments());
		}

		return result;
	}

	private <V> List<V> getValues(String name) {
		// A missing name gives an empty list, and a found list is wrapped read-only.
		return this.cachedValues.containsKey(name) ? Collections.unmodifiableList((List)this.cachedValues.get(name)) : Collections.EMPTY_LIST;
	}

	void add(OptionBase2<?> option) {
		this.addWithName(option, (String)null);
	}

	/**
	 * Adding the same option again appends it to keys again and extends its existing name list
	 * rather than replacing it.
	 */
	void addWithName(OptionBase2<?> option, String name) {
		this.keys.add(option);

		for (String alias : option.getNames()) {
			this.namedValues.put(alias, option);
		}

		List names = (List)this.keyNames.get(option);
		if (names == null) {
			names = new ArrayList();
			this.keyNames.put(option, names);
		}

		if (name != null) {
			names.add(name);
		}

	}

	@Override
	public boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other != null && this.getClass().equals(other.getClass())) {
			TypedValueStore store = (TypedValueStore)other;
			// Copies into HashMaps so the comparison follows equals on the options rather than
			// IdentityHashMap's identity rules, in step with hashCode.
			Map ownNames = new HashMap(this.keyNames);
			HashMap otherNames = new HashMap(store.keyNames);
			return this.namedValues.equals(store.namedValues) && ownNames.equals(otherNames);
		} else {
			return false;
		}
	}

	public boolean hasKey(ListSource<?> key) {
		return this.keyNames.containsKey(key);
	}

	public boolean hasName(String name) {
		return this.namedValues.containsKey(name);
	}

	/**
	 * Zero values give null, one value is returned, and two or more throw DuplicateKeyException
	 * for the key.
	 */
	public <V> V getSingle(ListSource<V> key) {
		Objects.requireNonNull(key);
		List values = this.getAll(key);
		int count = values.size();
		switch(count) {
		case 0:
			return null;
		case 1:
			return (V) values.get(0);
		default:
			throw new DuplicateKeyException(key);
		}
	}

	@Override
	public int hashCode() {
		Map names = new HashMap(this.keyNames);
		return this.namedValues.hashCode() ^ names.hashCode();
	}

	public Object getByName(String name) {
		Objects.requireNonNull(name);
		OptionBase2 option = (OptionBase2)this.namedValues.get(name);
		if(option == null) {
			List values = this.getValues(name);
			return values.isEmpty() ? null : values.get(0);
		} else {
			return this.getSingle(option);
		}
	}

	public <V> List<V> getAll(ListSource<V> key) {
		Objects.requireNonNull(key);
		List names = (List)this.keyNames.get(key);
		// Names added for this key take priority over the constructor snapshot. Each name is
		// converted through the key, which must be an OptionBase2 or the cast fails.
		if(names != null && !names.isEmpty()) {
			OptionBase2 option = (OptionBase2)key;
			ArrayList converted = new ArrayList();
			Iterator iterator = names.iterator();

			while(iterator.hasNext()) {
				String name = (String)iterator.next();
				converted.add(option.convert(name));
			}

			return Collections.unmodifiableList(converted);
		} else {
			return this.valuesFor(key);
		}
	}
}
