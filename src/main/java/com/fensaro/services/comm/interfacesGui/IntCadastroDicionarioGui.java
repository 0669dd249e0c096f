package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Disponibiliza os metodos de cadastros de dados de campos dicionario ao servidor.
 */
public interface IntCadastroDicionarioGui  {

    /**
     * Busca um determinado campo do dicionario.
     */
    public Campo buscaCampoDicionario (String codigo, String nome)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
           ,ExcecaoObjetoInexistente;

    /**
     * Busca campos do dicionario de acordo com o cadastro passado.
     */  
    public Collection buscaCampoDicionarioPorCadastro (int cadastro,
        String loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Busca campos do dicionario de acordo com cada um dos cadastros passados.
     */    
    public Collection buscaCampoDicionarioPorCadastros (int[] cadastros,
        String loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente; 

    /**
     * Busca campos do dicionario de acordo com a categoria passada.
     */
    public Collection buscaCampoDicionarioPorCategoria (String cat,
        String loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Retorna as classes do cadastro acessadas pelo dicionario.
     */
    public String[] buscaClassesDoCadastro (Integer cadastro, String loja)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
        ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Verifica se existe o campo dicionario.
     */
    public boolean consultaCampoDicionario (String codigo, String loja) throws 
        ExcecaoComunicacaoComServidor,ExcecaoErroCAD;

    /**
     * Retorna um conjunto de fields.
     */
    public Dicionario getDicionario(String loja) 
        throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, 
        ExcecaoErroCAD ;
}
