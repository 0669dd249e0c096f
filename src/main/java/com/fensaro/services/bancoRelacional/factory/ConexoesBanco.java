package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalParametroInvalido;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Open connections of one database, keyed by thread identifier; equality and hash rest on the
 * database identifier only.
 */
public class ConexoesBanco {
    private Hashtable threadsConectadas = new Hashtable();
    private String idfBanco;
    
    public ConexoesBanco(String pIdfBanco) throws ExcecaoBDRelacionalParametroInvalido{
        super();
        setIdfBanco(pIdfBanco);
    }
    
    /**
     * Verifica se dois bancos são com o mesmo identificador.
     */
    public boolean equals(Object obj) {
        // getIdfBanco is never null because setIdfBanco rejects null, so this cannot throw.
        if(obj instanceof ConexoesBanco)
            return ((ConexoesBanco) obj).getIdfBanco().equals(getIdfBanco());
        return false;
    }
    
    /**
     * Verifica se a thread em questão possui uma conexão aberta neste banco.
     * @param idfThread Indentificador de thread
     * @return true para esta thread encontra-se em transação junto ao banco.
     */
    public boolean estaEmTransacao(String idfThread){
        if(idfThread != null)
            return threadsConectadas.containsKey(idfThread);
        return false;
    }
    
    public ConexaoTipoOperacao getConexaoTipoOperacao(String idfThread){
        if(idfThread != null)
            return (ConexaoTipoOperacao)threadsConectadas.get(idfThread);
        return null;
    }
    
    /**
     * 
     * Retorna o identificador do banco.
     */
    public String getIdfBanco(){
        return idfBanco;
    }
    
    public int hashCode() {
        return getIdfBanco().hashCode();
    }
    
    /**
     * Remove uma conexão de banco para uma determinada thread.
     * @param idfThread Identificador da thread.
     */
    public void removeConexao(String idfThread){
        if(idfThread!=null){
            threadsConectadas.remove(idfThread);
        }
    }
    
    /**
     * 
     * Coloca o identificador de banco.
     */
    private void setIdfBanco(String novoValor) throws ExcecaoBDRelacionalParametroInvalido{
        if(novoValor==null)
            throw new ExcecaoBDRelacionalParametroInvalido("");
        else
            idfBanco = novoValor;
    }

	/**
	 * These per-thread helpers use the current thread name as key and throw NullPointerException
	 * if that thread has no registered connection.
	 */
	public void decrementaBeginsAninhados() {
		getConexaoTipoOperacao(Thread.currentThread().getName()).decrementaBeginsAninhados();
	}

	public int getQTDBeginsAninhados() {
		return getConexaoTipoOperacao(Thread.currentThread().getName()).getQTDBeginsAninhados();
	}

	public void incrementaBeginsAninhados() {
		getConexaoTipoOperacao(Thread.currentThread().getName()).incrementaBeginsAninhados();
	}

	public void zeraBeginsAninhados() {
		getConexaoTipoOperacao(Thread.currentThread().getName()).zeraBeginsAninhados();
	}
    
	/**
	 * Null thread or connection is silently ignored; an existing entry for the same thread is
	 * replaced, losing its nesting count.
	 */
	public void adicionaConexao(String idfThread, Connection con, int tipoOperacao, long timeout){
	    if(idfThread != null && con != null)
	        threadsConectadas.put(idfThread, new ConexaoTipoOperacao(tipoOperacao, con, timeout));
	}

	/**
	 * Returns the live table, not a copy; changes made by callers affect this object.
	 */
	public Hashtable getListaConexoes(){
		return threadsConectadas;
	}
}
