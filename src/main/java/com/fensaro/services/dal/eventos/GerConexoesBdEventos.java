package com.fensaro.services.dal.eventos;

import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * <p>A classe terá um pool para cada tipo de acesso.  Cada uma das conexões
 * é uma connectString para acesso ao CAD.</p>
 */
public class GerConexoesBdEventos extends GerConexoesGenerico {

	//--------------------------------------------------------------------
	//	Nomes e constantes
	//--------------------------------------------------------------------

	/** Nome do banco de dados de eventos */
	public static final String NOME_BANCO = "bancoEventos";


	//--------------------------------------------------------------------
	//	Identificação dos cadastros
	//--------------------------------------------------------------------

	/** Identificador do cadastro */
	public static final String CAD_EVENTOS = "CADEventos";

	/** Código do cadastro */
	public static final int CADASTRO_EVENTOS = 100;


	//--------------------------------------------------------------------
	//	Métodos
	//--------------------------------------------------------------------

	/**
	 * <p>Construtor da classe.</p>
	 */
	public GerConexoesBdEventos() throws RemoteException, ExcecaoCADFatal {
		// The pool is keyed by NOME_BANCO, so this name must stay distinct from the other database
		// managers.
		super(NOME_BANCO);
	}

	/**
	 * <p>Retorna um conector para um cadastro no servidor CAD remoto especificado.</p>
	 *
	 * @param	in_cadastro		Parâmetro identificador do cadastro a ser acessado.
	 * @param	in_banco		Banco para o qual deve ser obtida a conexão.
	 * @exception	ExcecaoCADFatal
	 */
	public String connectRemotoAcesso(
		              int in_cadastro,
		              IntAcessoBanco in_banco
	)
		throws
			ExcecaoCADFatal,
			RemoteException,
			ExcecaoCADOpcaoInvalida
	{

		//	Variável de retorno da função.
	    String conn = null;

	    //	Cria a conexão com o cadastro indicado.
	    switch (in_cadastro) {

		    //	Conexão para o cadastro de eventos
			case CADASTRO_EVENTOS:

		    	// Define interface de acesso ODI ao cadastro eventos
		    	IntAcessoEventos l_bd = null;
			    // The access object is looked up by the caller's hashCode rendered as a string, so
			    // two banks with equal hash codes would share one entry.
			    l_bd = new AcessoEventosRecebimentoODI((IntAcessoBancoODI) getAcesso(String.valueOf(in_banco.hashCode())));

			    //	Obtem conexão para acesso ao cadastro.
			    conn = getNextConnection(l_bd,CAD_EVENTOS);
			    // Without this break control would fall into default and throw even after a
			    // connection was obtained.
			    break;

		    //	A opção solicitada não existe ou não é válida
			default:
				// Any code other than CADASTRO_EVENTOS ends here, so a new cadastro needs its own
				// case above.
				throw new ExcecaoCADOpcaoInvalida();

		}

		// Only reached from the CADASTRO_EVENTOS case, so the value is whatever getNextConnection
		// returned.
		return conn;
	}

	/**
	 * <p>Retorna a descrição para uma constante.</p>
	 * @param	in_msg  Mensagem a ser traduzida.
	 * @return  Tradução da mensagem.
	 */
	protected String getDescricaoConstante(String in_msg) throws ExcecaoObjetoInexistente {

		// Descriptions come from the event reception constants, not the generic table.
		return CADConfigBdEventosRecebimento.getDescricao(in_msg);
	}

}
