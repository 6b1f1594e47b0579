// Stand-in for the vendor hearing-aid SDK (com.ark): one memory of an aid's parameters, as its
// library defines them (id, value, min, max and, for lists, the texts of the values).
package com.ark;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterMemory {
    private final ParameterList parameters = new ParameterList();

    public ParameterList getParameters() {
        return parameters;
    }

    public static class ParameterList {
        final Map<String, Parameter> byId = new LinkedHashMap<>();

        public Parameter getById(String id) throws ArkException {
            Parameter parameter = byId.get(id);
            if (parameter == null) throw new ArkException("No parameter " + id);
            return parameter;
        }
    }

    public static class Parameter {
        private int value;
        private final int min;
        private final int max;
        private final TextList textListValues;

        Parameter(int value, int min, int max, String[] texts) {
            this.value = value;
            this.min = min;
            this.max = max;
            this.textListValues = new TextList(texts);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public TextList getTextListValues() {
            return textListValues;
        }
    }

    public static class TextList {
        private final String[] items;

        TextList(String[] items) {
            this.items = items;
        }

        public String getItem(int index) {
            return items[index];
        }
    }
}
