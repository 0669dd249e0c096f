/*
 * Declares a standalone class with a main entry point and private helpers that take a layout file
 * name.
 */
package com.fensaro.info.sdi.layouts;

import java.io.IOException;

public class TestCadastro
{
public TestCadastro()
{
	super();
}
private void incluirLayout(String nomeArquivo)
{
}

/**
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
}

private LayoutSDI abreArquivoLayout(String nomeArquivo) throws IOException, ClassNotFoundException
{
	return null;
}
}
