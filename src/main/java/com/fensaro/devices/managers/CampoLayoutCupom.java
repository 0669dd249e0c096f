package com.fensaro.devices.managers;

/**
 * Um texto do cupom e a sua posição no layout (coluna x e linha y, nas unidades do layout).
 */
public class CampoLayoutCupom {
	private double x;
	private double y;
	private String valor;

	public CampoLayoutCupom(double x, double y, String valor) {
		this.x = x;
		this.y = y;
		this.valor = valor;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String getValor() {
		return valor;
	}

	public String toString() {
		return x + ", " + y + ": " + valor;
	}
}
