/*
 * Exposes the @QueryField-annotated fields of a subclass instance as a read-only Map from query
 * name to field value as text. The constructor scans the runtime class and its superclasses once
 * and keeps a sorted name-to-Field table. Size, keys and containment come from that table, while
 * values and entries read each field reflectively at call time. Every mutating method throws
 * UnsupportedOperationException.
 */
package com.garlanix.common.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamMap implements Map<String,String> {
    // "cmd" always sorts first, the rest alphabetically
    private Map<String,Field> filedMaps = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Returns 0 only for equal strings, so identical names collapse into one key; keys b,
            // cmd and a iterate as cmd, a, b.
            return o1.equals(o2)?0:o1.equals("cmd")?-1:o2.equals("cmd")?1:o1.compareTo(o2);
        }
    });
    public ParamMap(){
        // Uses the runtime class, so the subclass's own fields are scanned first, then each
        // superclass in turn.
        initAllFiled(this.getClass());
    }
    // Collects the @QueryField fields of this class and its superclasses up to ParamMap
    private int initAllFiled(Class clazz){
        Field[]fields = clazz.getDeclaredFields();
        if (fields!=null){
            for (Field field:fields){
                Annotation[]annotations = field.getDeclaredAnnotations();
                if (annotations!=null){
                    for (Annotation annotation:annotations){
                        Class<? extends Annotation>annotationClass = annotation.annotationType();
                        // Only the first QueryField on a field counts, because the break below
                        // stops at it.
                        if (annotationClass==QueryField.class){
                            String value = ((QueryField) annotation).value();
                            // An empty annotation value falls back to the Java field name:
                            // @QueryField int page gives key page, while @QueryField("p") int page
                            // gives p.
                            String queryName = value.length()==0?field.getName():value;
                            // A name repeated anywhere in the hierarchy, including a subclass
                            // field reusing a superclass name, makes construction fail.
                            if (filedMaps.containsKey(queryName)){
                                throw new RuntimeException(queryName+" already contains in maps!!!");
                            }
                            filedMaps.put(queryName,field);
                            break;
                        }
                    }
                }
            }
        }
        Class supperClazz = clazz.getSuperclass();
        // Recursion stops on reaching ParamMap, so ParamMap itself is never scanned, and the int
        // result is always 0.
        if (supperClazz!=ParamMap.class){
            return initAllFiled(supperClazz);
        }
        return 0;
    }
    @Override
    public int size() {
        return filedMaps.size();
    }

    @Override
    public boolean isEmpty() {
        return size()==0;
    }

    @Override
    public boolean containsKey(Object key) {
        return filedMaps.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException("Unsupported!!!");
    }

    /**
     * Forces access so private fields can be read from this instance; a null value and an access
     * failure both yield an empty string.
     */
    private String getFieldStringValue(Field field){
        Object obj = null;
        try {
            field.setAccessible(true);
            obj = field.get(this);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return obj==null?"":obj.toString();
    }
    // Lookup by key is not supported; always returns null
    @Override
    public String get(Object key) {
        String[] value = {null};
        return value[0];
    }

    @Override
    public String put(String key, String value) {
        throw new UnsupportedOperationException("Unsupported!!!");
    }

    @Override
    public String remove(Object key) {
        throw new UnsupportedOperationException("Unsupported!!!");
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        throw new UnsupportedOperationException("Unsupported!!!");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Unsupported!!!");
    }

    @Override
    public Set<String> keySet() {
        return filedMaps.keySet();
    }

    @Override
    public Collection<String> values() {
        // Values come out in key order and are read fresh on each call into a new set.
        Set<String>set = new LinkedHashSet<>();
        Collection<Field> collection = filedMaps.values();
        for (Field field:collection){
            set.add(getFieldStringValue(field));
        }
        return set;
    }

    @Override
    public Set<Map.Entry<String, String>> entrySet() {
        // Builds a new snapshot in sorted key order, so later field changes do not show up in it.
        Set<Map.Entry<String, String>>set = new LinkedHashSet<>();
        for (Map.Entry<String,Field>entry:filedMaps.entrySet()){
            set.add(new Entry(entry.getKey(),getFieldStringValue(entry.getValue())));
        }
        return set;
    }
    /**
     * Pair held by an entrySet snapshot; setValue changes only this pair, never the underlying
     * field.
     */
    private static final class Entry implements Map.Entry<String,String>{
        private String key;
        private String value;
        Entry(String key,String value){
            this.key = key;
            this.value = value;
        }
        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String setValue(String value) {
            this.value = value;
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares by exact class, so an entry equals only entries of this same type, not
            // other Map.Entry implementations.
            if (o == null || getClass() != o.getClass()) return false;
            Entry entry = (Entry) o;
            return (key != null ? key.equals(entry.key) : entry.key == null) && (value != null ? value.equals(entry.value) : entry.value == null);
        }

        @Override
        public int hashCode() {
            return (key != null ? key.hashCode() : 0) * 31 + (value != null ? value.hashCode() : 0);
        }
    }
}
