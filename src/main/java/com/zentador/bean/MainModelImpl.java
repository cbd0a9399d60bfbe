/*
 * Empty concrete class implementing MainContract.Model; it adds no state or behaviour.
 */
package com.zentador.bean;

import com.zentador.contract.MainContract;

public class MainModelImpl implements MainContract.Model {
}
