/*
 * Declares the client-side operations on screen files: sending a screen, retrieving its AWT
 * components, and saving components under a file name. ImplIntClientesCRN implements these over
 * RMI.
 */
package com.fensaro.services.comm.interfacesClientesSp;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;

import java.awt.Component;
import java.io.IOException;

public interface IntClientesCRN
{
  public void enviaTela(String nomeArquivo)throws ExcecaoParametroInvalido,ExcecaoDeConexaoComServidor,IOException;
  public Component[] recuperaListaComponentes(String nomeArquivo) throws ExcecaoParametroInvalido, ExcecaoDeConexaoComServidor, IOException;
  public void salva(String nomeArquivo, Component[] componentes) throws ExcecaoDeConexaoComServidor, IOException;
}
