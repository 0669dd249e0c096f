/*
 * Turns event codes into `OperacaoSP` objects and records their use. It checks a per-instance
 * `ConjuntoEventos` cache first and falls back to the `CadastroEventos` register, caching what it
 * finds. `registraUtilizacaoEvento` uses that lookup and, for events with log control on, appends
 * a `TransacaoOperacoesGerais` to the shared `TLog`. Its number comes from the log's per-store
 * identifier. `autorizaOperacao` grants every request.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.gerais.TransacaoOperacoesGerais;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class SpControleEventos {

  /**
   * Starts empty for each instance and only grows, as register hits from `buscaEvento` are added.
   * Nothing here removes entries.
   */
  private ConjuntoEventos conjuntoEventos;
  private CadastroEventos cadastroEventos;
  private TLog tLog;

  public SpControleEventos (CadastroEventos cadEventos,TLog tLogNovo) {
    cadastroEventos = cadEventos;
    tLog = tLogNovo;
    conjuntoEventos = new ConjuntoEventos();
  }

  /**
   * Neither argument is read.
   */
  public boolean autorizaOperacao(String codigoEvento,String codFuncao)
    throws
      ExcecaoErroCAD,
      ExcecaoObjetoInexistente {
  // Every operation is authorised.
      return true;
  }

  public OperacaoSP buscaEvento(String codigoEvento)
    throws
      ExcecaoErroCAD,
      ExcecaoObjetoInexistente {
  OperacaoSP resposta;
  Eventos evento;
  try {
        // A cache miss arrives as `ExcecaoObjetoInexistente` and triggers the register lookup
        // below.
        resposta = (OperacaoSP)conjuntoEventos.busca(new ChaveString(codigoEvento)) ;
      } catch(ExcecaoObjetoInexistente inexistente) {
        // If the code is missing from the register too, that `ExcecaoObjetoInexistente` leaves the
        // method uncaught.
        evento = cadastroEventos.busca(new ChaveString(codigoEvento));
        // An event that exists but is not an `OperacaoSP` is reported as nonexistent and is not
        // cached. Each later lookup of that code therefore reaches the register again.
        if(evento instanceof OperacaoSP) {
          resposta = (OperacaoSP)evento;
          try {
            // A duplicate entry during inclusion is ignored, and the found event is still
            // returned.
            conjuntoEventos.inclui(resposta);
          } catch(ExcecaoObjetoJaExistente existente){ }
        }
        else {
          throw new ExcecaoObjetoInexistente() ;
        }
      }
    return resposta;
  }

  public void registraUtilizacaoEvento(String codigoEvento,String numeroComponente,
                                       Usuario usuario,Data data,DadosGerais dados,
                                       String loja)
    throws
      ExcecaoErroCAD {
  // The four caught failures are each met by building an `ErroP2k` with a message, after which the
  // method returns normally. Only `ExcecaoErroCAD` and unchecked exceptions reach the caller.
  try{
      OperacaoSP evento = buscaEvento(codigoEvento);
      // Events without log control return without touching `tLog`.
      if(evento.getControleLog()){
        String numeroTransacao = tLog.getIdentificadorPorLoja(loja);
        // The per-store identifier string is parsed as an integer, for example "42" becomes 42. A
        // non-numeric identifier raises `NumberFormatException`, which none of the catches below
        // handles.
        TransacaoOperacoesGerais transacao = new TransacaoOperacoesGerais(new Integer(numeroTransacao).intValue(),
                                                                                  numeroComponente,data,
                                                                                  usuario.getChave(),
                                                                                  evento,loja);
        transacao.setDados(dados);
        // The data is attached before inclusion, so the logged transaction carries it.
        tLog.inclui(transacao);
      }
    } catch(ExcecaoObjetoJaExistente e) {
        // Transaction already exists
        new ErroP2k("Transaction already exists in dataBase.");
    } catch(ExcecaoObjetoInexistente ee) {
        //SP Operations unknown
        new ErroP2k("SP operation does not existin dataBase.");
    } catch(ExcecaoStringInvalido eee) {
        // Invalid Component Number.
        new ErroP2k("Component number can´t be null") ;
    } catch(ExcecaoDataInvalida eeee) {
        // Invalid Data.
        new ErroP2k("Transaction Date can´t be null.");
    }
  }
}
