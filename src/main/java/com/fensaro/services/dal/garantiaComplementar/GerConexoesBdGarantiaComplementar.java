package com.fensaro.services.dal.garantiaComplementar;

import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.garantiaComplementar.AcessoGarantiaComplementarODI;
import com.fensaro.services.dal.produtos.garantiaComplementar.IntAcessoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * <p>A classe terá um pool para cada tipo de acesso.  Cada uma das conexões
 * é uma connectString para acesso ao CAD.</p>
 */
public class GerConexoesBdGarantiaComplementar extends GerConexoesGenerico {

	//--------------------------------------------------------------------
	//	Nomes e constantes
	//--------------------------------------------------------------------

	/** Nome do banco de dados de garantia complementar */
	public static final String NOME_BANCO = "bancoGarantiaComplementar";


	//--------------------------------------------------------------------
	//	Identificação dos cadastros
	//--------------------------------------------------------------------

	/** Identificador do cadastro */
	public static final String CAD_GARANTIA_COMPLEMENTAR 			    = "CADGarantiaComplementar";

	/** Código do cadastro */
	public static final int CADASTRO_GARANTIA_COMPLEMENTAR 				= 100;

	/** Código do cadastro */
	public static final int CADASTRO_FAIXA_PRODUTO_FINANCEIRO 			= 101;

	/** Código do cadastro */
	public static final int CADASTRO_VALOR_VIGENCIA_GRUPO_FAIXA 		= 102;

	//--------------------------------------------------------------------
	//	Métodos
	//--------------------------------------------------------------------

	/**
	 * <p>Construtor da classe.</p>
	 */
	public GerConexoesBdGarantiaComplementar() throws RemoteException, ExcecaoCADFatal {

		// The pool is keyed by NOME_BANCO, which must stay distinct from the other managers.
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

	    // Everything in this block, including the invalid-option exception, is rewrapped as
	    // ExcecaoCADFatal.
	    try {

		    //	Cria a conexão com o cadastro indicado.
		    switch (in_cadastro) {

		    	//	Conexão para o cadastro de garantia complementar
				case CADASTRO_GARANTIA_COMPLEMENTAR:
					// Only code 100 is served here; codes 101 and 102 reach the default case.
					IntAcessoGarantiaComplementar l_bdGarantiaComplementar = null;
				    // The access object is looked up by the bank's hashCode rendered as a string.
				    l_bdGarantiaComplementar = new AcessoGarantiaComplementarODI(
				    	(IntAcessoBancoODI) getAcesso(String.valueOf(in_banco.hashCode())));

				    //	Obtem conexão para acesso ao cadastro.
				    conn = getNextConnection(l_bdGarantiaComplementar,CAD_GARANTIA_COMPLEMENTAR);
					// Without this break control would fall into default and throw after a
					// connection was obtained.
					break;

			    //	A opção solicitada não existe ou não é válida
				default:
					// Callers receive this as the cause of an ExcecaoCADFatal, not directly,
					// because of the catch below.
					throw new ExcecaoCADOpcaoInvalida();

			}

		} catch (Exception e) {

			//	Qualquer erro é encapsulado como exceção fatal
			throw new ExcecaoCADFatal(e);
		}

		// Only reached from the CADASTRO_GARANTIA_COMPLEMENTAR case.
		return conn;
	}

	/**
	 * <p>Retorna a descrição para uma constante.</p>
	 * @param	in_msg  Mensagem a ser traduzida.
	 * @return  Tradução da mensagem.
	 */
	public String getDescricaoConstante(String in_msg) throws ExcecaoObjetoInexistente {

		// Descriptions come from the complementary guarantee constant table.
		return CADConfigBdGarantiaComplementar.getDescricao(in_msg);
	}
}
