/*
 * Declares remote reads of constant tables selected by an int cod_constante, and each call also
 * passes a verificaNumero string. Only the two getConstantesGerais overloads declare
 * ExcecaoObjetoInexistente; the other methods declare just the communication exception.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

/* Classe usada para facilitar a comunicação com um IntConstantesGui remoto. */

public interface IntConstantesGui
{

    public Colecao getConstantes(int cod_constante, String[] param, String verificaNumero) throws ExcecaoComunicacaoComServidor;

    public Vector getConstantesGerais(int cod_constante, String verificaNumero) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * This overload adds a campo and valor pair to the arguments of the plain getConstantesGerais.
     */
    public Vector getConstantesGerais(int cod_constante, String campo, String valor, String verificaNumero) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * getDescricaoConstante and getDescricaoConstantesGerais share one parameter list, so a call
     * made with the wrong name still compiles.
     */
    public String getDescricaoConstante(int cod_constante, String valor, String verificaNumero) throws ExcecaoComunicacaoComServidor;

    public String getDescricaoConstantesGerais(int cod_constante, String valor, String verificaNumero) throws ExcecaoComunicacaoComServidor;

    public ColecaoConstante getTiposConstantes(int cod_constante, String verificaNumero) throws ExcecaoComunicacaoComServidor;
}
