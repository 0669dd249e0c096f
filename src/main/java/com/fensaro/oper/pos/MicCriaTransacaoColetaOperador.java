/*
 * Builds an operator collection transaction from counters held in the CMOS manager and stores it
 * in the transaction log. processa first reads the transaction key held in the CMOS and asks
 * buscaHoraSaidaOperador for the hour recorded on that transaction, which uses its own short
 * database transaction. It then opens a second database transaction, takes the next per-store
 * number, copies the CMOS counters, timings and entry hour into a TransacaoColetaOperador,
 * includes it, and writes its number and key back to the CMOS before committing. Every failure
 * path rolls back, reports an error transaction with a code through trataExcecaoMic and returns 0,
 * the same value as success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicCriaTransacaoColetaOperador extends MicVerificaTrocaImpressora {

	/**
	 * Returns 0 on every path, so callers cannot tell success from failure by the result; failures
	 * are signalled only through componente.trataExcecaoMic.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado etec,
							  ParametroMacroOperacao pmo) {

		CSIDebug.println("MicCriaTransacaoColetaOperador :: INICIO");

        GerenciadorCMOS cmos;
		String loja = componente.getConfiguracao().getCodigoLoja();

        try{
           // If the peripherals hold a CMOS of another type, the ClassCastException path reports
           // ERRO18 and returns before any database work.
           cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }catch(ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
               "Cast inválido", new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{this.getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                loja);
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
           return 0;
        }

		// The key must be read here, before the CMOS key is replaced with the new transaction's
		// key further down, so the exit hour comes from the transaction the CMOS pointed to on
		// entry.
		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

		// The lookup begins and commits its own database transaction before the one opened below,
		// so the two never overlap; on a lookup failure the error is already reported there and
		// this value is null, yet processing continues.
		Hora horaSaidaOperador = buscaHoraSaidaOperador(chaveTransacao, componente);

		CADBancoTransacoes cadBanco = null;

        try {

          cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
          // Everything up to the commit after the CMOS update runs in this one database
          // transaction.
          cadBanco.beginTransaction(7);

    	  TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();

    	  // The per-store identifier comes back as text and is parsed into the number used both
    	  // for the new transaction and for the CMOS update below.
    	  int numTrans = Integer.parseInt(componente.getConcentradorCadastros().
    		  	getCadastroTransacoes().getIdentificadorPorLoja(loja));

    	  String numComponente = componente.getConfiguracao().getNumeroComponente();

    	  // Only the hour of this current date is used, to stamp the movement date.
    	  Data dataTrans = new Data();

          AutorizacaoUsuario autorizacao =  cmos.getAutorizacaoUsuario();
          if (autorizacao != null) {
            autorizacao.getChave();
          }

		  //Estes dados estão provisórios
    	  int nsuTransSaidaOperador = 0;
		  int numeroColeta = 0;
		  int quantidadeErro = 0;
		  CSIBigDecimal valorErro = CSIBigDecimal.getZero();
		  int quantidadeDesistencia = 0;
		  CSIBigDecimal valorDesistencia = CSIBigDecimal.getZero();
		  long tempoTrabalhado = 0;
		  long tempoPagamento = 0;
          long tempoOcioso = 0;
          long tempoPausa = 0;
		  CSIBigDecimal valorDescontoOperador =  CSIBigDecimal.getZero();

          // Read before setNumeroTransacao below overwrites it, so this is the number of the
          // transaction that was current when the operator left.
          nsuTransSaidaOperador =  cmos.getNumeroTransacao();
          numeroColeta = cmos.getNumeroColeta();
          quantidadeErro = cmos.getQuantidadeErro();
          valorErro = cmos.getValorErro();
          quantidadeDesistencia = cmos.getQuantidadeDesistencia();
          valorDesistencia = cmos.getValorDesistencia();
          Hora horaEntradaOperador = cmos.getHoraEntradaOperador();

        tempoTrabalhado = cmos.getTempoTrabalhado();
        tempoPagamento = cmos.getTempoPagamento();
        tempoOcioso = cmos.getTempoOcioso();
        tempoPausa = cmos.getTempoPausa();

        /**
         * @semantics inicializando a data movimento da transacao coleta operador.
         */
        Data dataMov = componente.getDataMovimento();
        dataMov.setHora(dataTrans.getHora());

    	  Usuario opTr = componente.getOperadorAtual();

        // valorDescontoOperador is passed as zero; no CMOS value is read for it.
        TransacaoColetaOperador trans = new TransacaoColetaOperador(
										  numTrans,
										  numComponente,
										  dataMov, opTr.getChave(),
										  loja, nsuTransSaidaOperador, numeroColeta,
										  quantidadeErro, valorErro,
										  quantidadeDesistencia, valorDesistencia,
										  horaEntradaOperador, horaSaidaOperador, tempoTrabalhado, tempoPagamento, tempoOcioso,
                                          tempoPausa, valorDescontoOperador);

      trans.setDataAbertura(componente.getDataMovimento());
      trans.setQuantidadeItens(cmos.getNumeroItensQuantidade());
      // The include belongs to the open database transaction and is kept only if the commit below
      // is reached.
      cad.inclui(trans);
          // A CMOS write failure after the include rolls back the database so the log does not
          // keep a transaction the CMOS never recorded; it is reported as ERRO3.
          try {
            cmos.setNumeroTransacao(numTrans);
            cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
          }
          catch(ExcecaoNaoLocal enl) {
            try {
              // Rollback failures are swallowed so the error report below always runs.
              cadBanco.rollbackTransaction();
            }
            catch(Exception e) {
            }
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                 "Erro ocorrido na CMOS", enl,
                 componente.getEstadoMacroOperacao(),
                 new String[]{this.getClass().getName()},
                 componente.getNumeroTransacao(),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO3");
            return 0;
          }
          // Reached only after both the include and the CMOS update succeeded.
          cadBanco.commitTransaction();
        } catch (ExcecaoLocal ex) {
          // If the failure happened before cadBanco was assigned, this rollback throws
          // NullPointerException, which the empty catch absorbs.
          try {
            cadBanco.rollbackTransaction();
          }
          catch(Exception e) {
          }
          TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao(
             "Erro no acesso ao banco de transações", ex,
             componente.getEstadoMacroOperacao(),
             new String[]{this.getClass().getName()},
             componente.getNumeroTransacao(),
             componente.getConfiguracao().getNumeroComponente(),
             componente.getConfiguracao().getCodigoLoja());
          // Both database handlers report ERRO13 with the same message and differ only in the
          // exception passed along.
          componente.trataExcecaoMic(transacaoErro,"ERRO13");
          return 0;
        }
        catch (ExcecaoNaoLocal enl) {
          try {
            cadBanco.rollbackTransaction();
          }
          catch(Exception e) {
          }
          TransacaoErroBd transacaoErro =  TransacaoErroBd.getTransacao(
             "Erro no acesso ao banco de transações", enl,
             componente.getEstadoMacroOperacao(),
             new String[]{this.getClass().getName()},
             componente.getNumeroTransacao(),
             componente.getConfiguracao().getNumeroComponente(),
             componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro,"ERRO13");
          return 0;
        }
        // Logged only on the success path; every error path has already returned.
        CSIDebug.println("MicCriaTransacaoColetaOperador :: FIM");
		return 0;
	}

	/**
	 * Busca a transacao com a chave informada e retorna a hora registrada nela.
	 * @param chave
	 * @param pdv
	 * @return Hora
	 */
	public Hora buscaHoraSaidaOperador(ChaveTransacao chave,Componente pdv ) {
        CSIDebug.println("MicCriaTransacaoColetaOperador :: buscaHoraSaidaOperador::INICIO");

		Transacao transacao = null;
		Hora horaSaidaOperador = null;
		try {
			CADBancoTransacoes cad = pdv.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opens its own database transaction, committed here or rolled back in the handlers,
			// so nothing is left open for processa.
			cad.beginTransaction(6);
			// A key with no stored transaction is handled by the ExcecaoObjetoInexistente branch
			// below.
			transacao = pdv.getConcentradorCadastros().getCadastroTransacoes().busca(chave);
			horaSaidaOperador =  transacao.getData().getHora();

			// A transaction whose date carries no hour falls back to a new Hora object instead of
			// returning null.
			if(horaSaidaOperador==null) {
				horaSaidaOperador = new Hora();
				CSIDebug.println("MicCriaTransacaoColetaOperador :: nao conseguiu buscar hora da transacao");
			}

			cad.commitTransaction();
		}

		catch (ExcecaoObjetoInexistente eoie){

			try {
        // cad from the try block is out of scope here, so the cadastro is fetched again; a failed
        // rollback is ignored.
        CADBancoTransacoes cad = pdv.getConcentradorCadastros().getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      } catch (ExcecaoLocal ex) {
      }
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
        "Dado inválido", eoie,
        pdv.getEstadoMacroOperacao(),
        new String[]{this.getClass().getName()},
        pdv.getNumeroTransacao(),
        pdv.getConfiguracao().getNumeroComponente(),
        pdv.getConfiguracao().getCodigoLoja());
       // Errors here go through the overload without an error code, and execution falls through to
       // return null.
       pdv.trataExcecaoMic(transacaoErro);
		}

		catch (ExcecaoCAD ecad){
			try {
        CADBancoTransacoes cad = pdv.getConcentradorCadastros().getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      } catch (ExcecaoLocal ex) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
        "Erro no acesso ao banco de transações", ecad,
        pdv.getEstadoMacroOperacao(),
        new String[]{this.getClass().getName()},
        pdv.getNumeroTransacao(),
        pdv.getConfiguracao().getNumeroComponente(),
        pdv.getConfiguracao().getCodigoLoja());
       pdv.trataExcecaoMic(transacaoErro);
		}

		catch (ExcecaoErroCAD eecad){
			try {
        CADBancoTransacoes cad = pdv.getConcentradorCadastros().getCadastroBancoTransacoes();
        cad.rollbackTransaction();
      } catch (ExcecaoLocal ex) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
        "Erro no acesso ao banco de transações", eecad,
        pdv.getEstadoMacroOperacao(),
        new String[]{this.getClass().getName()},
        pdv.getNumeroTransacao(),
        pdv.getConfiguracao().getNumeroComponente(),
        pdv.getConfiguracao().getCodigoLoja());
       pdv.trataExcecaoMic(transacaoErro);
		}

		CSIDebug.println("MicCriaTransacaoColetaOperador :: buscaHoraSaidaOperador::FIM");
		// null whenever one of the three handled exceptions was caught.
		return horaSaidaOperador;
	}
}
