/*
 * Runs a named query on a remote server and keeps the last result so callers can read it by row
 * and column. The constructor builds the query client and an empty result, so the getters work
 * before any query runs. Each call to atualiza stores the command, parameters and
 * internationalization settings, then replaces the held result through setResultQuery.
 */
package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Vector;

public class ClienteDataSource implements InterfaceDataSource{
	
	private ClienteQuery clienteQuery;
	private FilaParametrosFormatacao parametrosColunas;
	private String comando;
	private Vector parametrosBusca;
	private ParametrosInternacionalizacao parametrosInt;
	/**
	 * Replaced on every atualiza; until then it holds the empty result made in the constructor.
	 */
	private ResultQuery resultQuery;
	
	public ClienteDataSource(String host, int porta, String nomeExterno) throws ExcecaoLocal{
		clienteQuery = new ClienteQuery(host,porta,nomeExterno);
		resultQuery = new ResultQuery();
		parametrosBusca = new Vector();
		parametrosInt = new ParametrosInternacionalizacao();
		parametrosColunas = new FilaParametrosFormatacao();
	}
	
	/**
	 * The parameters are stored before the remote call, so they keep the new values even if the
	 * call throws and the old result stays in place.
	 */
	public void atualiza(String com1, Vector params, ParametrosInternacionalizacao paramsInt) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
			comando = com1;
			parametrosInt = paramsInt;
			parametrosBusca = params;
			// Goes through setResultQuery instead of assigning the field, so a subclass override
			// can capture the result in its own field.
			setResultQuery(clienteQuery.executeQuery(comando,parametrosBusca,paramsInt));
	}
	
	protected ClienteQuery getClienteQuery(){
		return clienteQuery;
	}
	
	/**
	 * Row and column range checks are left to the result and its line, which throw the declared
	 * exceptions.
	 */
	public Dado getDado(int linha, int coluna) throws ExcecaoInvalidLine, ExcecaoInvalidColumn {
		return (resultQuery.getLine(linha)).getDado(coluna);
	}
	
	public FilaParametrosFormatacao getParametros() {
		// Uses getResultQuery rather than the field so a subclass that overrides the getter
		// supplies the formatting parameters.
		return getResultQuery().getFilaParametrosFormatacao();
	}
	public int getQtdeLinhas() {
		return getResultQuery().getQtdeLines();
	}
	public ResultQuery getResultQuery(){
		return resultQuery;
	}
	
		/**
		 * Demo that searches users by a one-element name parameter and prints the first three
		 * cells of each row, showing only string and integer values.
		 */
		public static void main(String[] args) {
			try {
				ClienteDataSource cliente = new ClienteDataSource("192.168.1.4", 1099,"server1");
				System.out.println("Iniciou Programa");
				
				Vector parametros = new Vector();
				String nome = "Ro";
				parametros.addElement(nome);
				System.out.println("Iniciar busca");
				long inicio = System.currentTimeMillis();
				cliente.atualiza("BUSCA_USUARIOS_POR_NOME",parametros, new ParametrosInternacionalizacao());
				long fim = System.currentTimeMillis();
				System.out.println("Passou no teste");
				for(int i = 0; i<cliente.getQtdeLinhas(); i++){
					System.out.println("\n");
					for(int j = 0; j < 3; j++){
						if(cliente.getDado(i, j) instanceof DadoString)
							System.out.print(((DadoString) cliente.getDado(i, j)).getValor()+" ");
						if(cliente.getDado(i, j) instanceof DadoInt)
							System.out.print(((DadoInt) cliente.getDado(i, j)).getValor()+" ");
					}
				}
			} catch (Exception e) {
				System.out.println("Erro no teste");
				e.printStackTrace();
			}
		}
	
		/**
		 * Overridable hook; atualiza relies on it to store every new result.
		 */
		protected void setResultQuery(ResultQuery res){
			resultQuery = res;
		}

}
