/*
 * Reads records from the transactions bank and parses transaction payloads for command processing,
 * while processaComando itself does no work. buscaTransacao reads one Transacao by key inside a
 * short database transaction that it begins, commits on success and rolls back on lookup errors.
 * validaDados splits a fixed 17-character payload into a Data, a PDV string and a coupon number.
 * Each failure is reported as ExcecaoProcessamentoComando with a message id and a result code.
 */
package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class GerenciadorTransacao implements InterfaceProcComando
{
	// Atributos
	private static GerenciadorTransacao myInstance;
	
	private InterfaceMapeamento intMapeamento;
	private ConcentradorMapeamentos concMapeamento;
	
	/**
	 * Bank on which buscaTransacao begins, commits and rolls back its read; cadTransacoes does the
	 * lookup itself.
	 */
	private CADBancoTransacoes cadBanco;
	private TLog cadTransacoes;

	// Construtores

	private GerenciadorTransacao()throws ExcecaoLocal
	{
	}
	
	/**
	 * Returns the Transacao for the key or throws; a normal return happens only after the commit
	 * below succeeds, so the caller never gets a record while the transaction is still open.
	 */
	private Transacao buscaTransacao(ChaveTransacao dados) throws ExcecaoProcessamentoComando
	{
		Transacao transacao=null;
		
		CSIDebug.println("** GerenciadorTransacoes: processaComando: acessando o banco de Transacoes", Integer.MAX_VALUE);
			
		try
		{
			CSIDebug.println("** GerenciadorTransacoes: processaComando: begin transaction no banco de Transacoes", Integer.MAX_VALUE);
			// Option 6 is passed as given, the same value GerenciadorUsuario uses for its read;
			// begin failures throw without a rollback call.
			cadBanco.beginTransaction(6); 
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoProcessamentoComando("GWPR0041","992", e);
		}
		catch (ExcecaoCADOpcaoInvalida e) 
		{
			throw new ExcecaoProcessamentoComando("GWPR0042","992", e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoProcessamentoComando("GWPR0025","992", e);
		}

			// Passando aqui, a transação é válida...


		try
		{
			CSIDebug.println("** GerenciadorTransacoes: processaComando: Recupara transacao: ", Integer.MAX_VALUE);
			transacao = this.cadTransacoes.busca(dados);

			// A null lookup result is reported as GWPR0164/986, distinct from the not-found
			// exception below, which rolls back and reports GWPR0173/984.
			if (transacao == null)
				throw new ExcecaoProcessamentoComando ("GWPR0164", "986");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// rollbackTransaction (LEITURA)
			try
			{
				this.cadBanco.rollbackTransaction();

				throw new ExcecaoProcessamentoComando ("GWPR0173", "984",e);
			}
			catch (ExcecaoCAD g)
			{
				throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
			}
		}
		catch(ExcecaoErroCAD e)
		{
			// rollbackTransaction (LEITURA)
			try
			{
				this.cadBanco.rollbackTransaction();

				throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
			}
			catch (ExcecaoCAD g)
			{
				throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
			}
		}

			// Passando aqui, temos o objeto a ser utilizado.
			// Como é LEITURA, podemos liberar o banco de dados.

		CSIDebug.println("** GerenciadorTransacoes: processaComando: commit transaction no banco de Transacoes", Integer.MAX_VALUE);
		try 
		{
			// transacao is returned only from inside this try; commit failures still try a
			// rollback and report GWPR0044 or GWPR0025, or GWPR0049 if the rollback fails too.
			this.cadBanco.commitTransaction(); // Libera o banco.

			return transacao;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
			try
			{
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando ("GWPR0044", "992",e);
			}
			catch (ExcecaoCAD g)
			{
				throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
			}
			catch (ExcecaoCAD g)
			{
				throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
			}
		}
	} // buscaTransacao(ChaveTransacao chave)

	public static GerenciadorTransacao getMyInstance() throws ExcecaoLocal
	{
		if(myInstance == null)
			myInstance = new GerenciadorTransacao();
		
		return myInstance; 
	} // getMyInstance()

	public synchronized Collection processaComando(String componente,
										   String operacao,
										   String parte,
										   String dados) 
										   throws ExcecaoProcessamentoComando
	{
		// All four arguments are ignored, and null is returned for every call.
		Collection retorno=null;
		return retorno;
	} // processaComando(String,String,String,String)

	/**
	*
	* @param dados yyyyMMdd + ppp (PDV) + cccccc (Cupom)
	*
	* @return Object[] <br>
	*          0 - Data		(Data)<br>
	*          1 - PDV		(String)<br>
            *          2 - Cupom 	(Integer)<br>
		*
		* @exception ExcecaoProcessamentoComando 
		*				GWPR0062 981 Erro de conversão
		*				GWPR0167 980 Formato de transacao invalida
		*				GWPR0168 981 Dia invalido
		*				GWPR0169 981 Mes invalido
		*				GWPR0170 981 Ano invalido
		*				GWPR0165 983 Erro ao converter PDV
		*				GWPR0166 982 Erro ao converter Cupom
		*
		*/
	private Object[] validaDados(String dados) throws ExcecaoProcessamentoComando
	{
		Object[] retorno = null;
		
		String pdv = "";
		int cupom = 0;
		Data data = null;

		// The length check is the only check on layout; each field is then parsed from its fixed
		// position, so any other length fails with GWPR0167/980 before any parsing.
		if (dados.length() !=17)
			throw new ExcecaoProcessamentoComando ("GWPR0167", "980");

		try
		{
			// The date field is trimmed, parsed as a number and turned back into text, so year,
			// month and day come from digits 0-3, 4-5 and 6-7 of that number's decimal form rather
			// than of the raw input.
			int d = Integer.parseInt (dados.substring(0,8).trim());
			String dataTemp = String.valueOf(d);
			
			int ano = Integer.parseInt (dataTemp.substring(0,4));
			int mes = Integer.parseInt (dataTemp.substring(4,6));
			int dia = Integer.parseInt (dataTemp.substring(6,8));
	
			// Data takes day, month and year in that order; each invalid part has its own message
			// id, all with code 981.
			data = new Data(dia, mes, ano);	
		}
		catch (NumberFormatException e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0062", "981",e);
		}
		catch (ExcecaoDiaInvalido e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0168", "981", e);
		}
		catch (ExcecaoMesInvalido e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0169", "981", e);
		}
		catch (ExcecaoAnoInvalido e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0170", "981", e);
		}

		try
		{
			int pdvTemp = Integer.parseInt(dados.substring(8,11).trim());
			
			// Parsing normalises the PDV, so "007" becomes "7" and " 12" becomes "12".
			pdv = String.valueOf(pdvTemp);
		}
		catch (NumberFormatException e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0165", "983", e);
		}

		try
		{
			// The coupon field is six characters, so with digits only it lies between 0 and
			// 999999; it is returned boxed as an Integer.
			cupom = Integer.parseInt(dados.substring(11,17).trim());
		}
		catch (NumberFormatException e)
		{
			throw new ExcecaoProcessamentoComando ("GWPR0166", "982", e);
		}

		retorno = new Object[3];

		retorno[0] = data;
		retorno[1] = pdv;
		retorno[2] = new Integer(cupom);

		return retorno;
		
	} // validaDados(String dados)
	
}
