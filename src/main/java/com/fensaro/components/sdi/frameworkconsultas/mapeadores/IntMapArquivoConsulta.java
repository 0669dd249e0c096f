/*
 * Declares what a file mapper offers: testing whether a named file fits it, converting a file into
 * a Mensagem, and deriving a component string from a file name.
 */
package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;

/**
 * Interface padrão para definição de um mapeador de arquivos.
 */
public interface IntMapArquivoConsulta {
public boolean identificaMapeador(String nomeArquivo);
public Mensagem converte(String arquivo) throws ExcecaoMapeamentoArquivo;
public String obtemComponenteConsulta(String nomeArquivo);
}
