/*
 * Pairs a payment option's name with an alias; toString returns the name.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

public class PaymentSolution  {

    String name;
    String alias;

    @Override
    public String toString() {
        return name;
    }
}
