// Stands in for the Kotlin extension Compress.concrete() of EasyCompressor (me.shouheng.compress),
// which the served compressor 1.3.9 lacks: the default Compressor strategy for a Compress request.
package me.shouheng.compress;

import me.shouheng.compress.strategy.Strategies;
import me.shouheng.compress.strategy.compress.Compressor;

public final class CompressKtxKt {
    private CompressKtxKt() {
    }

    public static Compressor concrete(Compress compress) {
        return compress.strategy(Strategies.INSTANCE.compressor());
    }
}
