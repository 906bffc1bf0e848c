package com.torvolio.gqt1872Headlines.model;

/**
 * 省份: the same fields as City, which is how ProvincesService delivers provinces too.
 */
public class Province extends City {
}
