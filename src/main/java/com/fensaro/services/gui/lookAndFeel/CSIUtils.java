package com.fensaro.services.gui.lookAndFeel;

import java.awt.Graphics;
import java.util.Collection;
import java.util.Map;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Utilitarios do look and feel do CSI: molduras 3D dos icones e teste de valor vazio.
 */
public class CSIUtils {

/**
 * Moldura em relevo plano: sombra escura por fora e realce claro por dentro.
 */
public static void drawFlush3DBorder(Graphics g, int x, int y, int w, int h) {
	g.translate(x, y);
	g.setColor(MetalLookAndFeel.getControlDarkShadow());
	g.drawRect(0, 0, w - 2, h - 2);
	g.setColor(MetalLookAndFeel.getControlHighlight());
	g.drawRect(1, 1, w - 2, h - 2);
	g.setColor(MetalLookAndFeel.getControl());
	g.drawLine(0, h - 1, 1, h - 2);
	g.drawLine(w - 1, 0, w - 2, 1);
	g.translate(-x, -y);
}

/**
 * Moldura de controle pressionado: a moldura plana com a sombra no canto superior esquerdo.
 */
public static void drawPressed3DBorder(Graphics g, int x, int y, int w, int h) {
	drawFlush3DBorder(g, x, y, w, h);
	g.translate(x, y);
	g.setColor(MetalLookAndFeel.getControlShadow());
	g.drawLine(1, 1, 1, h - 2);
	g.drawLine(1, 1, w - 2, 1);
	g.translate(-x, -y);
}

/**
 * Verdadeiro para null, texto em branco, array vazio, colecao ou mapa vazios.
 */
public static boolean isNulloOuVazio(Object valor) {
	if (valor == null) {
		return true;
	}
	if (valor instanceof String) {
		return ((String) valor).trim().length() == 0;
	}
	if (valor instanceof Object[]) {
		return ((Object[]) valor).length == 0;
	}
	if (valor instanceof Collection) {
		return ((Collection) valor).isEmpty();
	}
	if (valor instanceof Map) {
		return ((Map) valor).isEmpty();
	}
	return false;
}
}
