// Stand-in for the vendor hearing-aid SDK (com.ark): where parameters are read from or written to.
// The aid's memories follow the four system spaces: memory i is values()[i + 4].
package com.ark;

public enum ParameterSpace {
    kActiveMemory, kSystemActiveMemory, kSystemNvmMemory, kScratchMemory,
    kNvmMemory0, kNvmMemory1, kNvmMemory2, kNvmMemory3, kNvmMemory4, kNvmMemory5, kNvmMemory6, kNvmMemory7
}
