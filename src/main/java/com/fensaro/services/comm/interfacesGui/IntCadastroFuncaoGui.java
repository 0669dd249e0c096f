package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de funcoes de usuario ao servidor.
 */
public interface IntCadastroFuncaoGui  {

    /**
     * Retorna os dados de funcao de usuario.
     */
    public DadosFuncoes buscaDadosFuncaoUsuario (String cf, String lj)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado;

    /**
     * Verifica se existe funcao de usuario.
     */
    public boolean consultaFuncaoUsuario (String cf, String lj)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;  

    /**
     * Retorna o identificador de uma funcao de usuario pelo seu codigo.
     */
    public String getIdentificadorFuncaoUsuario (String c) 
        throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;
}
