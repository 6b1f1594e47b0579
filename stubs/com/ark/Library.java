// Stand-in for the vendor hearing-aid SDK (com.ark): a product library. Its file (a .library asset)
// is a properties text: LibraryId, Memories (their count), and per parameter id
// "value;min;max[;text|text...]" for every memory, "<memory>.<id>=value" where one memory differs.
package com.ark;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class Library {
    private final Properties definition = new Properties();
    private final int libraryId;
    private final int memoryCount;

    private Library(String path) throws ArkException {
        try (Reader reader = new FileReader(path)) {
            definition.load(reader);
            libraryId = Integer.parseInt(definition.getProperty("LibraryId"));
            memoryCount = Integer.parseInt(definition.getProperty("Memories"));
        } catch (IOException | RuntimeException e) {
            throw new ArkException("Could not load library " + path + ": " + e);
        }
    }

    static Library load(String path) throws ArkException {
        return new Library(path);
    }

    public int getLibraryId() {
        return libraryId;
    }

    public ProductDefinitionList getProducts() {
        return new ProductDefinitionList();
    }

    /** The memories of a new product, with the library's values. */
    ParameterMemory[] newMemories() {
        ParameterMemory[] memories = new ParameterMemory[memoryCount];
        for (int i = 0; i < memoryCount; i++) {
            memories[i] = new ParameterMemory();
            for (String id : definition.stringPropertyNames()) {
                if (id.equals("LibraryId") || id.equals("Memories") || Character.isDigit(id.charAt(0))) continue;
                String[] fields = definition.getProperty(id).split(";");
                String value = definition.getProperty(i + "." + id, fields[0]);
                String[] texts = fields.length > 3 ? fields[3].split("\\|") : new String[0];
                memories[i].getParameters().byId.put(id, new ParameterMemory.Parameter(Integer.parseInt(value.trim()),
                        Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim()), texts));
            }
        }
        return memories;
    }

    public class ProductDefinitionList {
        public ProductDefinition getItem(int index) {
            if (index != 0) throw new IndexOutOfBoundsException("A library holds one product");
            return new ProductDefinition();
        }
    }

    public class ProductDefinition {
        public Product createProduct() {
            return new Product(newMemories());
        }
    }
}
