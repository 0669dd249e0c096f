/*
 * Turns a key name into its KeyEvent virtual key code, covering only F1 to F12, INSERT and DELETE.
 */
package com.fensaro.services.gui.basicComponents;

import java.awt.event.KeyEvent;

public class ServicosTeclas
{
/**
 * Retorna o código de tecla (KeyEvent) correspondente ao nome informado,
 * ou -1 se o nome não for reconhecido
 *
 * @return int
 */
public static int identificaCodigoTecla(String keyEventString)
{
	// Stays -1 for null, empty or any other name.
	int chave = -1;	
	
	// Matching is exact and case-sensitive, so "F5" gives KeyEvent.VK_F5 while "f5" or " F5" give
	// -1.
	if ((keyEventString != null) && (!keyEventString.equals("")))
	{
		if (keyEventString.equals("F1"))
		{
			chave = KeyEvent.VK_F1;
		}
		else if (keyEventString.equals("F2"))
		{
			chave = KeyEvent.VK_F2;
		}
		else if (keyEventString.equals("F3"))
		{
			chave = KeyEvent.VK_F3;
		}
		else if (keyEventString.equals("F4"))
		{
			chave = KeyEvent.VK_F4;
		}
		else if (keyEventString.equals("F5"))
		{
			chave = KeyEvent.VK_F5;
		}
		else if (keyEventString.equals("F6"))
		{
			chave = KeyEvent.VK_F6;
		}
		else if (keyEventString.equals("F7"))
		{
			chave = KeyEvent.VK_F7;
		}
		else if (keyEventString.equals("F8"))
		{
			chave = KeyEvent.VK_F8;
		}
		else if (keyEventString.equals("F9"))
		{
			chave = KeyEvent.VK_F9;
		}
		else if (keyEventString.equals("F10"))
		{
			chave = KeyEvent.VK_F10;
		}
		else if (keyEventString.equals("F11"))
		{
			chave = KeyEvent.VK_F11;
		}
		else if (keyEventString.equals("F12"))
		{
			chave = KeyEvent.VK_F12;
		}
		else if (keyEventString.equals("INSERT"))
		{
			chave = KeyEvent.VK_INSERT;
		}
		else if (keyEventString.equals("DELETE"))
		{
			chave = KeyEvent.VK_DELETE;
		}
			
	}
	
	return chave;
}
}
