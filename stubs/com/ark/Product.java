// Stand-in for the vendor hearing-aid SDK (com.ark): a detected aid's product. Its parameter
// memories live here (values from the library); writing a memory sends it to the aid as the text
// "memory=<n>" plus one "<id>=<value>" line per parameter. Mute is the aid's MICATT characteristic.
package com.ark;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Product {
    private final ParameterMemoryList memories;
    private CommunicationAdaptor adaptor;

    Product(ParameterMemory[] memories) {
        this.memories = new ParameterMemoryList(memories);
    }

    public void initializeDevice(CommunicationAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public ParameterMemoryList getMemories() {
        return memories;
    }

    /** The values are kept here, so a read has nothing to fetch. */
    public void readParameters(ParameterSpace space) {
    }

    public AsyncResult beginReadParameters(ParameterSpace space) {
        return AsyncResult.start(() -> {
            readParameters(space);
            return null;
        });
    }

    public AsyncResult beginWriteParameters(ParameterSpace space) {
        return AsyncResult.start(() -> {
            int number = space == ParameterSpace.kActiveMemory ? adaptor.activeMemory() : space.ordinal() - 4;
            StringBuilder text = new StringBuilder("memory=").append(number).append('\n');
            for (Map.Entry<String, ParameterMemory.Parameter> parameter : memories.getItem(number).getParameters().byId.entrySet()) {
                text.append(parameter.getKey()).append('=').append(parameter.getValue().getValue()).append('\n');
            }
            adaptor.send((byte) 'W', text.toString().getBytes(StandardCharsets.US_ASCII));
            return null;
        });
    }

    public boolean isMuted() throws ArkException {
        return adaptor.read(CommunicationAdaptor.MICATT)[0] != 0;
    }

    public void muteDevice(boolean mute) throws ArkException {
        adaptor.write(CommunicationAdaptor.MICATT, new byte[]{(byte) (mute ? 1 : 0)});
    }

    public AsyncResult beginMuteDevice(boolean mute) {
        return AsyncResult.start(() -> {
            muteDevice(mute);
            return null;
        });
    }

    public static class ParameterMemoryList {
        private final ParameterMemory[] items;

        ParameterMemoryList(ParameterMemory[] items) {
            this.items = items;
        }

        public int getCount() {
            return items.length;
        }

        public ParameterMemory getItem(int index) {
            return items[index];
        }
    }
}
