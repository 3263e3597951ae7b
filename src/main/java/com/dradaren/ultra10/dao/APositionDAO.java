/*
 * Accessor-only contract for a position record. Each value, from the position count and length to
 * the boolean flag and the double and int fields, has a paired setter and getter, and the boolean
 * is read through isZ.
 */
package com.dradaren.ultra10.dao;

public interface APositionDAO {
	void setNumberOfPositions(int numberOfPositions);

	int getNumberOfPositions();

	void setW(double w);

	double getW();

	void setA(double a);

	double getA();

	void setXA(int xa);

	int getXA();

	void setH(double h);

	double getH();

	void setYH(int yh);

	int getYH();

	void setZ(boolean b);

	boolean isZ();

	void setZV(double zv);

	double getZV();

	void setXZV(int xzv);

	int getXZV();

	void setZS(double zs);

	double getZS();

	void setXZS(int xzs);

	int getXZS();

	void setZH(double zh);

	double getZH();

	void setYZH(int yzh);

	int getYZH();

	void setD(int d);

	int getD();

	void setU(int u);

	int getU();

	void setE(int e);

	int getE();

	void setS(int s);

	int getS();

	void setK(int k);

	int getK();

	void setLength(int length);

	int getLength();

}
