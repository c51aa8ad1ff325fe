/*
 * Converts height and weight between metric and imperial units, computes a body mass index as an
 * integer score, and turns BMI values into category labels and distances from the normal range.
 * bmiScore and formatBmi are inverse mappings: a score counts twentieths of a BMI point above 14.
 * The conversion helpers take a flag saying whether the given value is already metric.
 */
package com.zaltavan.big_breast2.bmi_chart;

import android.content.Context;

import com.zaltavan.big_breast2.R;

import java.util.Locale;

public class BmiUtils  {

    /**
     * Seven color resource ids, not resolved colors, so each must be looked up through a Context
     * before it is used as a paint color.
     */
    public static final Integer[] COLORS = new Integer[]{
        R.color.darkred,
        R.color.place_red,
        R.color.travel_orange,
        R.color.fitness_yellow,
        R.color.walk_green,
        R.color.sleep_blue,
        R.color.darkblue
    };

    /**
     * Reverses bmiScore: a score of 170 gives 170 / 20 + 14 = 22.5, printed with one decimal. The
     * English locale keeps the decimal separator a dot whatever the device's locale.
     */
    public static String formatBmi(int score) {
        return String.format(new Locale("En"), "%.1f", (score / 20.0 + 14));
    }

    // BMI = weight(kg) / ( (height(m))^2 )
    public static int bmiScore(int height, int weight, boolean mHeightInCMs, boolean mWeightInKGs) {
        // Height is turned into centimetres and weight into kilograms before the formula, so the
        // flags only describe the inputs. For 170 cm and 65 kg, BMI is 65 / 2.89 = 22.49, and the
        // score is round(8.49 * 20) = 170.
        float heightInCMs = BmiUtils.heightInCm(height, mHeightInCMs);
        float weightInKGs = mWeightInKGs ? weight : BmiUtils.lbToKg(weight);
        float bmi = weightInKGs / ((heightInCMs * heightInCMs) / (100 * 100));
        return Math.round((bmi - 14) * 20);
    }

    public static int cmToInchOrKeep(float heightCm, boolean mHeightInCMs) {
        // Rounds to whole units, so 170 cm becomes 67 inches when imperial is wanted.
        return mHeightInCMs ? Math.round(heightCm) : Math.round(heightCm * 0.393701f);
    }

    public static int kgToLbOrKeep(float weightKg, boolean mWeightInKGs) {
        return mWeightInKGs ? Math.round(weightKg) : Math.round(weightKg * 2.20462f);
    }

    public static float inchesToCm(int inches) {
        return inches * 2.54f;
    }

    public static float lbToKg(int pounds) {
        return pounds * 0.453592f;
    }

    public static float heightInCm(int height, boolean mHeightInCMs) {
        return mHeightInCMs ? height : inchesToCm(height);
    }

    public static float weightInLb(float weight, boolean mWeightInKGs) {
        return mWeightInKGs ? weight : weight * 2.20462f;
    }

    public static String unitLabel(boolean mWeightInKGs) {
        return mWeightInKGs ? "kg" : "lb";
    }

    /**
     * Bands are half-open except class II, which includes 40, so 25.0 is overweight and 40.0 is
     * class II. A NaN bmi matches no band and yields an empty string.
     */
    public static String getBmiCategory(double bmi, Context context) {
        String result = "";

        if (bmi < 16.5) {
            result = context.getString(R.string.HRZ_Severely_tiny);//سونې ډېرکمې
        } else if (bmi >= 16.5 && bmi < 18.5) {
            result = context.getString(R.string.HRZ_Underweight);//کم وزن
        } else if (bmi >= 18.5 && bmi < 25) {
            result = context.getString(R.string.HRZ_normalzone);//عادي حالت
        } else if (bmi >= 25 && bmi < 30) {
            result = context.getString(R.string.HRZ_Overweight);//اضافي وزن
        } else if (bmi >= 30 && bmi < 35) {
            result = context.getString(R.string.HRZ_SeverelyOverweightclsI);//ډېر اضافي وزن
        } else if (bmi >= 35 && bmi <= 40) {
            result = context.getString(R.string.HRZ_SeverelyOverweightclsII);//ډېر اضافي وزن
        } else if (bmi > 40) {
            result = context.getString(R.string.HRZ_SeverelyOverweightclsIII);//ډېر اضافي وزن
        } else if (bmi == 0) {
            result = context.getString(R.string.HRZ_SeverelyOverweightclsIII);
        }
        return result;
    }

    public static String getBmiDifference(int height, int weight, boolean mHeightInCMs, boolean mWeightInKGs) {
        float heightInCMs = heightInCm(height, mHeightInCMs);
        // Height squared in m² times a BMI gives the weight at that BMI.
        // For 170 cm and 80 kg, the upper limit is 72.25, so the result is "+7.8 kg".
        float heightSquared = (heightInCMs * heightInCMs) / (100 * 100);
        // Limits are in the user's own weight unit, so a weight given in pounds is compared with
        // limits in pounds.
        float minNormal = weightInLb(heightSquared * 18.5f, mWeightInKGs);
        float maxNormal = weightInLb(heightSquared * 25, mWeightInKGs);
        String message = "";

        // Inside [18.5, 25) the result is empty; below or above it, the gap to the nearer limit is
        // returned with a sign and the unit label.
        if (weight >= minNormal && weight < maxNormal) {
            return message;
        } else {

            if (weight < minNormal) {
                message = "-" + String.format("%.1f", (minNormal - weight)) + " " + unitLabel(mWeightInKGs);
            } else {
                message = "+" + String.format("%.1f", (weight - maxNormal)) + " " + unitLabel(mWeightInKGs);
            }

            return message;
        }
    }
}
