package com.example.android.xtomatoes.frame.tablayout;

/**
 * Clamps a value into the range [low, high].
 */
class MathUtils {
    static float constrain(float amount, float low, float high) {
        // low is checked first, so if low > high the result is low.
        return amount < low ? low : (amount > high ? high : amount);
    }

    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
