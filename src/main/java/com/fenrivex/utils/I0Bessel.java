/*
 * Evaluates the modified Bessel function of the first kind of order zero, I0(x), from three tables
 * of polynomial coefficients chosen by |x|. Because I0 is even, only |x| is used. Below 8.5 the
 * variable is x²/16, from 8.5 up to 12.5 it is the fractional part of |x|, and from 12.5 up it is
 * 60/|x|. In each case the integer part of that variable picks a block of coefficients, which is
 * then evaluated by Horner's rule. The large range multiplies the polynomial by
 * sqrt(60/|x|)·exp(|x|) to follow the function's exponential growth.
 */
package com.fenrivex.utils;

/**
 * All members are static, and the coefficient arrays are private and never written after
 * initialization, so calls to value share no changing state.
 */
public class I0Bessel {

    /**
     * Five blocks of 13 coefficients, highest power first; block k covers x²/16 in [k, k+1). Since
     * |x| < 8.5 gives x²/16 < 4.515625, the block index runs 0 to 4 and the last index read is
     * 4*13+12 = 64.
     */
    private static final double[] smallRangeCoefficients = new double[]{8.524682068201687e-11, 2.5966600546497407e-09, 7.968999456864018e-08,
            1.990671040966775e-06, 4.0312469446528e-05, 0.0006449987160622426, 0.007901234576193059,
            0.07111111110920705, 0.4444444444447249, 1.7777777777777533, 4.000000000000001, 4.0, 1.0,
            1.1520919130377196e-10, 2.2287613013610985e-09, 8.190395193069459e-08, 1.9821560631611546e-06,
            4.033546194091013e-05, 0.0006449533097443221, 0.007901301261146751, 0.07111103816087556, 0.444444503190627,
            1.777777743914645, 4.000000013233794, 3.9999999968569013, 1.0000000003426703, 1.547687078051524e-10,
            1.2685004214732975e-09, 9.277686185111423e-08, 1.9063070109379044e-06, 4.069800438991794e-05,
            0.0006437044724429807, 0.007904474945844498, 0.07110505241174936, 0.44445280640924756, 1.777769493443211,
            4.000005580882401, 3.9999977081165743, 1.000000433394932, 2.0675200625006794e-10, -6.168955470512568e-10,
            1.243676591540157e-07, 1.5830429403520612e-06, 4.2947227560776585e-05, 0.0006324986166507344,
            0.007945447284095393, 0.07099432778566186, 0.44467219586283, 1.7774588182255375, 4.000303898625272,
            3.9998233869142057, 1.0000472932961288, 2.747568479498271e-10, -3.899147207652133e-09,
            1.973017048397605e-07, 5.965153156196767e-07, 5.199297147474899e-05, 0.0005732733867543377,
            0.008229314383653041, 0.06999093485872804, 0.44726764292723986, 1.7726685170014087, 4.00629078637127,
            3.9952750700487845, 1.001635434665418};
    /**
     * Five blocks of 14 coefficients for the integer parts 8 through 12 of |x|, highest power
     * first; the last entry of each block, at (floor(|x|) - 8)*14 + 13, is the constant term.
     */
    private static final double[] midRangeCoefficients = new double[]{6.785236714494553e-08, 4.6266061382821827e-07, 6.970313581235407e-06,
            7.663766346295323e-05, 0.0007911351522261269, 0.007340120473110381, 0.060677114958668836,
            0.43994941411651567, 2.742001709766175, 14.28966192174086, 59.82060964032071, 188.7899868119915,
            399.8731367825601, 427.5641157218048, 1.8042097874891098e-07, 1.2277164312044637e-06,
            1.8484393221474274e-05, 0.0002029399590009131, 0.0020918539850246208, 0.01937531565403395,
            0.15985869016767185, 1.1565260527420642, 7.189634122420607, 37.35477381194748, 155.8099316426627,
            489.5211371158541, 1030.9147225169565, 1093.5883545113747, 4.801730561318749e-07, 3.26131784391238e-06,
            4.907313750816616e-05, 0.0005380650667648759, 0.005538791829105187, 0.05122371748878655,
            0.42190298621367917, 3.0463625987357354, 18.895299447327734, 97.91518902945546, 407.13940115493494,
            1274.3088990480583, 2670.9883037012546, 2815.7166284662544, 1.2789926338424624e-06, 8.671826306760492e-06,
            0.0001304150882129993, 0.0014282247373727478, 0.014684070635768789, 0.13561403190404187, 1.1152592585977394,
            8.038708855946538, 49.76131889589548, 257.2684232313529, 1066.8543146269567, 3328.3874581009636,
            6948.858659812164, 7288.489339821248, 3.409350368197033e-06, 2.3079025203103375e-05, 0.00034691373283901833,
            0.0037949949772229084, 0.038974209677945605, 0.35949483804148785, 2.952287889353953, 21.246564609514287,
            131.28727387146174, 677.3810709329667, 2802.3724744545048, 8718.573142079826, 18141.348781638833,
            18948.925349296307};
    /**
     * Five blocks of 9 coefficients indexed by the integer part of 60/|x|; |x| ≥ 12.5 keeps 60/|x|
     * ≤ 4.8, so the block is 0 to 4, and each block's last entry is the constant term.
     */
    private static final double[] largeRangeCoefficients = new double[]{2.5568678676452704e-15, 3.039395379230592e-14, 6.334375199109483e-13,
            1.504129801183301e-11, 4.4569436918556543e-10, 1.746393051427168e-08, 1.0059224011079853e-06,
            0.00010729838945088577, 0.05150322693642528, 5.252796399171156e-15, 7.202118481421006e-15,
            7.25614212299048e-13, 1.4823121466731044e-11, 4.4602670450376247e-10, 1.746360006178868e-08,
            1.0059226091322347e-06, 0.00010729838937545111, 0.0515032269364373, 1.336591735935807e-14,
            -1.2932643065888545e-13, 1.7450199447905602e-12, 1.041905120905698e-11, 4.580478819805983e-10,
            1.744240545007355e-08, 1.0059461453281293e-06, 0.00010729837434500161, 0.051503226940658446,
            5.3771611477352306e-14, -1.139619300641373e-12, 1.2858641335221653e-11, -5.980208600457006e-11,
            7.366689430592951e-10, 1.6731837150730355e-08, 1.0070831435812128e-06, 0.00010729733111203705,
            0.051503227360726295, 3.781949208485893e-14, -4.860049688858804e-13, 1.6898350504817224e-12,
            4.588462432752426e-11, 1.2521615963377513e-10, 1.895965843775473e-08, 1.0020716710561354e-06,
            0.00010730371198569276, 0.05150322383300231};

    // Piecewise polynomial approximation of the modified Bessel function I0 over three ranges of |x|.
    public static double value(double x) {
        double z = Math.abs(x);
        // temp holds the coefficient being added; the first two branches leave their block's
        // constant term in it for the shared addition after the if chain.
        double y, temp;
        if (z < 8.5) {
            // Example: x = 3 gives z = 9/16 = 0.5625, so (int) z is 0 and block 0 (indices 0 to
            // 12) is used.
            z = (z * z) / 16;
            temp = smallRangeCoefficients[(int) z * 13];
            // Horner's rule: each step adds the next coefficient and multiplies by z, so after
            // index 11 y holds the degree-12 polynomial without its constant term.
            y = z * temp;
            temp = smallRangeCoefficients[(int) z * 13 + 1];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 2];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 3];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 4];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 5];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 6];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 7];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 8];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 9];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 10];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 11];
            y = z * (y + temp);
            temp = smallRangeCoefficients[(int) z * 13 + 12];
        } else if (z < 12.5) {
            // Example: x = 10.3 gives zFloor 10 and temp about 0.3, selecting block 2, which
            // starts at index 28; the polynomial is in the offset from the integer, not in |x|.
            // Between 8.5 and 9, zFloor is 8 and block 0 is used.
            int zFloor = (int) z;
            temp = z - zFloor;
            y = temp * midRangeCoefficients[(zFloor - 8) * 14];
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 1]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 2]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 3]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 4]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 5]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 6]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 7]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 8]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 9]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 10]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 11]);
            y = temp * (y + midRangeCoefficients[(zFloor - 8) * 14 + 12]);
            // Index 13 of the block is the constant term; it is left in temp so the shared
            // addition below completes the degree-13 polynomial.
            temp = midRangeCoefficients[(zFloor - 8) * 14 + 13];
        } else {
            // A NaN input also lands here, since both comparisons above are false; (int) of NaN is
            // 0, so block 0 is read and the result is NaN.
            double zCutOff = 60.0;
            // Example: x = 20 gives z = 3, block 3 starting at index 27; larger |x| moves z toward
            // 0 and block 0, and z is at most 4.8 at |x| = 12.5.
            z = zCutOff / z;
            temp = largeRangeCoefficients[(int) z * 9];
            y = z * temp;
            temp = largeRangeCoefficients[(int) z * 9 + 1];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 2];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 3];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 4];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 5];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 6];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 7];
            y = z * (y + temp);
            temp = largeRangeCoefficients[(int) z * 9 + 8];
            // The constant term is added, then the sum is scaled by sqrt(60/|x|) and exp(|x|); exp
            // overflows to infinity once |x| passes about 709.78, and the product overflows with
            // it.
            return (y + temp) * Math.sqrt(z) * Math.exp(Math.abs(x));
        }
        // Only the small and mid branches reach this line, since the large branch returns on its
        // own.
        y = y + temp;
        return y;
    }
}
