/*
 * Shows modal information, warning and error dialogs with JOptionPane, each titled in Portuguese.
 * Every message is first logged through LogUtil with its kind. Each public overload calls its
 * private helper with stack depth 2. The overloads that take a field move focus back to it once
 * the dialog is closed.
 */
package com.fensaro.util;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MsgUtil
{

	public static void inf( Component componentePai, Object mensagem )
	{
		// Depth 2 goes to LogUtil.log unchanged. Every public overload calls its helper directly
		// with this same value.
		_inf( componentePai, mensagem, null, 2 );
	}

	public static void inf(
		Component componentePai,
		Object mensagem,
		Component campo )
	{
		_inf( componentePai, mensagem, campo, 2 );
	}

	private static void _inf( Component componentePai, Object mensagem, Component campo, int stackDepth )
	{
		com.fensaro.util.LogUtil.log( "Mensagem de informação", mensagem, stackDepth );
		// showMessageDialog is modal, so the focus request below runs only after the user closes
		// the dialog.
		JOptionPane.showMessageDialog(
			componentePai,
			mensagem,
			"Informação",
			JOptionPane.INFORMATION_MESSAGE );
		if( campo != null )
		{
			campo.requestFocus();
		}
	}


	public static void wrn( Component componentePai, Object mensagem )
	{
		_wrn( componentePai, mensagem, null, 2 );
	}

	public static void wrn(
		Component componentePai,
		Object mensagem,
		Component campo )
	{
		_wrn( componentePai, mensagem, campo, 2 );
	}

	/**
	 * Same flow as _inf, with the warning title and icon.
	 */
	private static void _wrn( Component componentePai, Object mensagem, Component campo, int stackDepth )
	{
		com.fensaro.util.LogUtil.log( "Mensagem de aviso", mensagem, stackDepth );
		JOptionPane.showMessageDialog(
			componentePai,
			mensagem,
			"Aviso",
			JOptionPane.WARNING_MESSAGE );
		if( campo != null )
		{
			campo.requestFocus();
		}
	}


	public static void err( Component componentePai, Object mensagem )
	{
		_err( componentePai, mensagem, null, 2 );
	}

	public static void err(
		Component componentePai,
		Object mensagem,
		Component campo )
	{
		_err( componentePai, mensagem, campo, 2 );
	}

	/**
	 * Same flow as _inf, with the error title and icon.
	 */
	private static void _err( Component componentePai, Object mensagem, Component campo, int stackDepth )
	{
		com.fensaro.util.LogUtil.log( "Mensagem de erro", mensagem, stackDepth );
		JOptionPane.showMessageDialog(
			componentePai,
			mensagem,
			"Erro",
			JOptionPane.ERROR_MESSAGE );
		if( campo != null )
		{
			campo.requestFocus();
		}
	}
}
