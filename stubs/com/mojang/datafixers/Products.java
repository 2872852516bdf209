// Stand-in for DataFixerUpper's Products: the library is not available here.
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/** The groups of record fields built by {@code instance.group(...)}; {@code apply} gives the record's builder. */
public final class Products {
    /**
     * In the real library each group holds generic App values for any applicative. Here every
     * field is a RecordCodecBuilder, so these groups serve only record codecs.
     */
    private Products() {
    }

    /** 1 field(s). */
    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        /**
         * The instance argument is ignored: each field is decoded straight from the same input,
         * first to last, and the results go to the function. The real apply builds the value
         * through the given applicative instead. A field that fails throws at once, so later
         * fields are never read. The real library returns failures in a DataResult instead.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input)));
        }
    }

    /** 2 field(s). */
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            // As in P1, t1 is decoded before t2, and the function runs only after both have
            // succeeded.
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input)));
        }
    }

    /** 3 field(s). */
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function3<T1, T2, T3, R> function) {
            // With three fields, a throw from t2 means t3 is never decoded and the function never
            // runs.
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input)));
        }
    }

    /** 4 field(s). */
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input)));
        }
    }

    /** 5 field(s). */
    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input)));
        }
    }

    /** 6 field(s). */
    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input)));
        }
    }

    /** 7 field(s). */
    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input)));
        }
    }

    /** 8 field(s). */
    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input)));
        }
    }

    /** 9 field(s). */
    public record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input)));
        }
    }

    /** 10 field(s). */
    public record P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> function) {
            // Every arity repeats the same pattern, so a decoding change must be made in each
            // apply alike.
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input), t10.decode(ops, input)));
        }
    }

    /** 11 field(s). */
    public record P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input), t10.decode(ops, input), t11.decode(ops, input)));
        }
    }

    /** 12 field(s). */
    public record P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input), t10.decode(ops, input), t11.decode(ops, input), t12.decode(ops, input)));
        }
    }

    /** 13 field(s). */
    public record P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12, RecordCodecBuilder<O, T13> t13) {
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> function) {
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input), t10.decode(ops, input), t11.decode(ops, input), t12.decode(ops, input), t13.decode(ops, input)));
        }
    }

    /** 14 field(s). */
    public record P14<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9, RecordCodecBuilder<O, T10> t10, RecordCodecBuilder<O, T11> t11, RecordCodecBuilder<O, T12> t12, RecordCodecBuilder<O, T13> t13, RecordCodecBuilder<O, T14> t14) {
        /**
         * Fourteen is the largest group here, while the real library goes on to P16. No record
         * here holds fifteen or sixteen fields.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, com.mojang.datafixers.util.Function14<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, R> function) {
            // The decode calls follow the record's component order, t1 to t14, which matches the
            // order of the function's parameters.
            return RecordCodecBuilder.of((ops, input) -> function.apply(t1.decode(ops, input), t2.decode(ops, input), t3.decode(ops, input), t4.decode(ops, input), t5.decode(ops, input), t6.decode(ops, input), t7.decode(ops, input), t8.decode(ops, input), t9.decode(ops, input), t10.decode(ops, input), t11.decode(ops, input), t12.decode(ops, input), t13.decode(ops, input), t14.decode(ops, input)));
        }
    }
}
