package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransConsultaProdutoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Classe: MicCriaTransConsultaCartaoPresente Descrição: Essa classe é uma
 * microoperação responsável por ler todos os cartões criados dos presentes,
 * através da leitura do arquivo indicado pelo parâmetro
 * PATH_BANCO_CARTOES_PRE. A leitura do arquivo é feita e cada linha é
 * colocada em um objeto do tipo ConjuntoString. Após a leitura, o conjunto de
 * strings é passado para a TransConsultaProdutoExtensivel para que ela possa
 * usar o conjunto de cartões para consultar o status de todos os cartões
 * presentes.
 */

public class MicCriaTransConsultaCartaoPresente extends MicroOperacao
{

	public final int processa(final Componente comp_, final EventoTransicaoEstado evento_,
			final ParametroMacroOperacao parametroMacroOperacao_)
	{

		GerenciadorCMOS cmos = null;

		String loja = comp_.getConfiguracao().getCodigoLoja();
		CADBancoTransacoes cadBanco;
		TLog cad;

		// Bloco try-catch para verificar se a CMOS é do tipo esperado.

		try
		{
			cmos = (GerenciadorCMOS) comp_.getPerifericos().getCmos();
			cadBanco = null;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		// Bloco try-catch para acessar o banco de transações.
		/*
		 * Desde que se inicie uma instrução try, todas as operações de banco de
		 * dados devem estar protegidas por blocos catch
		 */

		try
		{
			cadBanco = comp_.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			cad = comp_.getConcentradorCadastros().getCadastroTransacoes();
			// A non-numeric identifier falls into the generic Exception catch, which rolls back
			// and returns 0 without reporting an error.
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));

			String pdvTr = comp_.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = comp_.getDataMovimento();
			dataMov.setHora(dataTrans.getHora());
			Usuario opTr = comp_.getOperadorAtual();

			// The null argument and the code 93 are passed to the constructor exactly as shown.
			TransConsultaProdutoExtensivel paramsTrans = new TransConsultaProdutoExtensivel(numTrans, pdvTr, dataMov,
					opTr.getChave(), null, loja, 93);

			paramsTrans.setDataAbertura(comp_.getDataMovimento());

			ConjuntoString vetorCartoes = new ConjuntoString();
			// The card list is read from the file before the transaction is stored. A missing file
			// yields an empty list, not a failure.
			vetorCartoes = lerTodosCartõesPresente();

			try
			{
				paramsTrans.setCartoesPresente(vetorCartoes);

			}
			catch (Exception e)
			{
				// A failure attaching the cards is only printed. The transaction is still stored
				// without them.
				e.printStackTrace();
			}

			AutorizacaoUsuario autorizacao = null;
			if (comp_.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizacao = cmos.getAutorizacaoUsuario();
			else
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			if (autorizacao != null)
				paramsTrans.setUsuarioAutorizacao(autorizacao.getChave());

			cad.inclui(paramsTrans);

			// Seta o número e a chave na transação na CMOS
			try
			{
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao) paramsTrans.getChave());
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
				TransacaoErroPerifericos transacaoErro;
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp_
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(),
						comp_.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
				comp_.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;

			}
			cadBanco.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
		catch (Exception e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			return 0;
		}
		return 0;

	}

	/**
	 * Returns one entry per line of the file named by PATH_BANCO_CARTOES_PRE. If the file is
	 * absent, or a read fails midway, the list holds whatever was read so far.
	 */
	private ConjuntoString lerTodosCartõesPresente()
	{
		ConjuntoString lista = new ConjuntoString();
		File arq = new File(
				ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE")

		);

		FileInputStream fOutPs = null;
		DataInputStream dataOutPs = null;

		String conteudo = "";
		String linha = "";
		String cartao = "";

		try
		{
			if (arq.exists())
			{

				fOutPs = new FileInputStream(arq);
				dataOutPs = new DataInputStream(fOutPs);
				// Cada linha do arquivo é um cartão
				while ((linha = dataOutPs.readLine()) != null)
				{
					lista.inclui(linha);
				}
				dataOutPs.close();
			}

			CSIDebug.println("MicInsereCartaoPresente::Fechando o último fluxo!");

		}
		catch (FileNotFoundException fnf)
		{
			CSIDebug.println(fnf);
			try
			{
				// If the FileInputStream is null, close throws and the following close is skipped.
				// The empty catch swallows this either way.
				fOutPs.close();
				dataOutPs.close();
			}
			catch (Exception e)
			{
			}
			return lista;
		}
		catch (IOException ioe)
		{
			CSIDebug.println(ioe);
			try
			{
				fOutPs.close();
				dataOutPs.close();
			}
			catch (Exception e)
			{
			}
			return lista;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return lista;

	}
}
