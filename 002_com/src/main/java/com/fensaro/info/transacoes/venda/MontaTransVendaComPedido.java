package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

// Applies the changes carried by a sales-with-order transaction data object to a stored transaction.
public class MontaTransVendaComPedido implements IntManutencaoDados {

    TLog tLog;
    public MontaTransVendaComPedido(TLog newTLog) {tLog = newTLog;}
    
    /**
     * Works on a clone taken from tLog and returns it; this method does not store the result back,
     * so the caller decides whether to persist it.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
    {
        // Rejects null and any other data type with code TG40 before any cast, so the cast below
        // cannot fail.
        if ( ! (dado!=null && dado instanceof DadosTransVendaComPedido))
            throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);

        DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido)dado;
  		TransVendaComPedido transVendaComPedido = null;  		
	   	Data dataInicioValidade = null;
  		// A start-of-validity date is mandatory even though its value is only read here and never
  		// applied; without it the method throws TR103 before looking anything up.
  		if ((dadosTransVendaComPedido.getDataInicioValidade() != null) &&
  			(dadosTransVendaComPedido.getDataInicioValidade().getValor() != null)) {
  			dataInicioValidade = dadosTransVendaComPedido.getDataInicioValidade().getValor();
      		// The lookup happens only after the date check passes, so a request without a date
      		// never touches tLog.
      		transVendaComPedido = (TransVendaComPedido)tLog.buscaClonada((ChaveTransacao)getChave(dado));
  		} else {
  			throw new ExcecaoDadoInvalido("TR103", null, "Data de início de validade não informada.");
  		}

        // With checaVersao set, the stored version number must equal the one in the data object,
        // otherwise the whole change is refused as a version error; with it unset, any version is
        // accepted.
        if ((checaVersao   && (transVendaComPedido.getNumeroVersao() == dadosTransVendaComPedido.getNumeroVersao())) ||
            (!checaVersao))
        {
            // Every field below follows the same rule: a null holder or a holder with getAltera()
            // false leaves the stored value untouched.
            if (dadosTransVendaComPedido.getPedidosProcessados()!=null)
            {
                if (dadosTransVendaComPedido.getPedidosProcessados().getAltera())
                {
                    // Edits the stored set in place when it exists; a new set is only created once
                    // an inclusion needs one.
                    ConjuntoString conjuntoString = transVendaComPedido.getPedidosProcessados();

                    for(Enumeration enumerationString = dadosTransVendaComPedido.getPedidosProcessados().getValor().elements() ; enumerationString.hasMoreElements() ; )
                    {
                            DadoOpcaoVetorString elementoString = (DadoOpcaoVetorString)enumerationString.nextElement();

                            // An alteration is a delete followed by an insert of the same value,
                            // so for a plain string it re-adds the value it just removed.
                            if (  (elementoString.getTipoOperacao().equals("exclusao")) ||
                                        (elementoString.getTipoOperacao().equals("alteracao")) )
                            {
                                // When the stored set is null, an exclusion or alteration reaches
                                // this call before any set exists.
                                conjuntoString.deleta(elementoString.getValor());
                            }

                            if (  (elementoString.getTipoOperacao().equals("inclusao")) ||
                                        (elementoString.getTipoOperacao().equals("alteracao")) )
                            {
                                String string = elementoString.getValor();
                                if (conjuntoString==null)
                                    conjuntoString = new ConjuntoString();
                                conjuntoString.inclui(string);
                            }
                    }
                    // The set is written back even when it was already the stored instance, so the
                    // setter's own validation always runs on the result.
                    try
                    { transVendaComPedido.setPedidosProcessados(conjuntoString); }
                    catch(ExcecaoConjuntoInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getHoraFinal()!=null)
            {
                if (dadosTransVendaComPedido.getHoraFinal().getAltera())
                {
                    transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal().getValor());
                }
            }
            if (dadosTransVendaComPedido.getTroco()!=null)
            {
                if (dadosTransVendaComPedido.getTroco().getAltera())
                {
                    transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
                }
            }
            if (dadosTransVendaComPedido.getNumeroCupom()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroCupom().getAltera())
                {
                    transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom().getValor());
                }
            }
            if (dadosTransVendaComPedido.getTipoCupom()!=null)
            {
                if (dadosTransVendaComPedido.getTipoCupom().getAltera())
                {
                    try
                    {
                        transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom().getValor());
                    }catch(ExcecaoTipoInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getItensCancelados()!=null)
            {
                if (dadosTransVendaComPedido.getItensCancelados().getAltera())
                {
                    // Cancelled items are keyed by NSU; the deletion builds a ChaveString from the
                    // NSU alone.
                    ConjuntoItemCancelado conjuntoItemCancelado = transVendaComPedido.getItensCancelados();

                    for(Enumeration enumerationItemCancelado = dadosTransVendaComPedido.getItensCancelados().getValor().elements() ; enumerationItemCancelado.hasMoreElements() ; )
                    {
                            DadoOpcaoVetorItemCancelado elementoItemCancelado = (DadoOpcaoVetorItemCancelado)enumerationItemCancelado.nextElement();

                            if (  (elementoItemCancelado.getTipoOperacao().equals("exclusao")) ||
                                        (elementoItemCancelado.getTipoOperacao().equals("alteracao")) )
                            {
                                    // Deleting an NSU that is not in the set is ignored, so an
                                    // alteration of a missing item behaves as a plain inclusion.
                                    try
                                        {
                                            conjuntoItemCancelado.deleta(new ChaveString(elementoItemCancelado.getValor().getNsu().getValor()));
                                        }
                                    catch(ExcecaoObjetoInexistente e) {}
                            }

                            if (  (elementoItemCancelado.getTipoOperacao().equals("inclusao")) ||
                                        (elementoItemCancelado.getTipoOperacao().equals("alteracao")) )
                            {
                                    ItemCancelado itemCancelado = null;
                                    DadoItemCancelado dadoItemCanc = elementoItemCancelado.getValor();

                                    // NSU, cancelled item and time must all be present in the data
                                    // object; the getters are dereferenced without null checks.
                                    String nsu = dadoItemCanc.getNsu().getValor();
                                    String itemCanc = dadoItemCanc.getItemCancelado().getValor();
                                    Hora hora = dadoItemCanc.getHora().getValor();

                                    // Construction errors from the time, string or item validation
                                    // are all rethrown as ExcecaoDadoInvalido carrying the
                                    // original code.
                                    try
                                    { itemCancelado = new ItemCancelado(nsu, hora, itemCanc); }
                                    catch(ExcecaoHoraInvalida e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }
                                    catch(ExcecaoStringInvalido e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }
                                    catch(ExcecaoItemLidoInvalido e)
                                    { throw new ExcecaoDadoInvalido(e.getCodigo(), e); }

                                    if (conjuntoItemCancelado==null)
                                        conjuntoItemCancelado = new ConjuntoItemCancelado();
                                    try
                                    {
                                            // A duplicate NSU is silently dropped, keeping the
                                            // item already stored.
                                            conjuntoItemCancelado.inclui(itemCancelado);
                                    } catch (ExcecaoObjetoJaExistente excecaoObjetoJaExistente) {}
                            }
                    }
                    // Written back even if the loop changed nothing, which may turn a null set
                    // into an empty one only when an inclusion happened.
                    transVendaComPedido.setItensCancelados(conjuntoItemCancelado);
                }

            }
            if (dadosTransVendaComPedido.getEventos()!=null)
            {
                if (dadosTransVendaComPedido.getEventos().getAltera())
                {
                    ConjuntoEventoTransacao conjuntoEventoTransacao = transVendaComPedido.getConjuntoEventoTransacoes();

                    for(Enumeration enumerationEventoTransacao = dadosTransVendaComPedido.getEventos().getValor().elements() ; enumerationEventoTransacao.hasMoreElements() ; )
                    {
                        DadoOpcaoVetorEventoTransacao elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao.nextElement();

                        // Events use three separate operations: exclusion removes by NSU,
                        // inclusion adds a new event, and alteration edits the stored event in
                        // place rather than deleting and re-adding it.
                        if ( elementoEventoTransacao.getTipoOperacao().equals("exclusao") )
                        {
                            try
                            { conjuntoEventoTransacao.deleta(new ChaveString(elementoEventoTransacao.getValor().getNsu().getValor())); }
                            catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) { }
                        }
                        else {
                            DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();

                            if (elementoEventoTransacao.getTipoOperacao().equals("inclusao")) {
                                EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
                                if (conjuntoEventoTransacao==null)
                                    conjuntoEventoTransacao = new ConjuntoEventoTransacao();
                                try {
                                    conjuntoEventoTransacao.inclui(eventoTransacao);
                                } catch (ExcecaoObjetoJaExistente excecaoObjetoJaExistente) { }
                            }

                            // Alteration requires an existing event set and a non-null NSU; an
                            // unknown NSU is an error here, unlike exclusion, where it is ignored.
                            if (elementoEventoTransacao.getTipoOperacao().equals("alteracao")) {
                                if ((transVendaComPedido.getConjuntoEventoTransacoes()==null) ||
                                    (dadoEv == null) ||
                                    (dadoEv.getNsu() == null) ||
                                    (dadoEv.getNsu().getValor() == null))
                                    throw new ExcecaoDadoInvalido();
                                try {
                                    ChaveString ch = new ChaveString(dadoEv.getNsu().getValor());
                                    // The event is looked up in the set held by the transaction,
                                    // not in the local variable, so an inclusion earlier in the
                                    // same request that created a new local set is not visible
                                    // here.
                                    EventoTransacao ev = transVendaComPedido.getConjuntoEventoTransacoes().busca(ch);
                                    alteraEventoTransacao(dadoEv, ev);
                                } catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoDadoInvalido(e.getCodigo(),e);
                                }
                            }
                        }
                    }
                    // The local set is written back, which also attaches a set newly created for
                    // inclusions.
                    transVendaComPedido.setConjuntoEventoTransacoes(conjuntoEventoTransacao);
                }

            }
            if (dadosTransVendaComPedido.getChaveOperador()!=null)
            {
                if (dadosTransVendaComPedido.getChaveOperador().getAltera())
                {
                    transVendaComPedido.setChaveOperador(dadosTransVendaComPedido.getChaveOperador().getValor());
                }
            }
            if (dadosTransVendaComPedido.getUsuarioAutorizacao()!=null)
            {
                if (dadosTransVendaComPedido.getUsuarioAutorizacao().getAltera())
                {
                    transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido.getUsuarioAutorizacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getEventoAutorizacao()!=null)
            {
                if (dadosTransVendaComPedido.getEventoAutorizacao().getAltera())
                {
                    transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido.getEventoAutorizacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getNumeroTransacao()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroTransacao().getAltera())
                {
                    transVendaComPedido.setNumero(dadosTransVendaComPedido.getNumeroTransacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getStatus()!=null)
            {
                if (dadosTransVendaComPedido.getStatus().getAltera())
                {
                    try
                    {
                        transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus().getValor());
                    }catch(ExcecaoStringInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getNumeroPDV()!=null)
            {
                if (dadosTransVendaComPedido.getNumeroPDV().getAltera())
                {
                    transVendaComPedido.setNumeroPDV(dadosTransVendaComPedido.getNumeroPDV().getValor());
                }
            }
            if (dadosTransVendaComPedido.getCodigoLoja()!=null)
            {
                if (dadosTransVendaComPedido.getCodigoLoja().getAltera())
                {
                    try
                    {
                        transVendaComPedido.setCodigoLoja(dadosTransVendaComPedido.getCodigoLoja().getValor());
                    }catch(ExcecaoStringInvalido e)
                    { throw new ExcecaoDadoInvalido(e); }
                }
            }
            if (dadosTransVendaComPedido.getData()!=null)
            {
                if (dadosTransVendaComPedido.getData().getAltera())
                {
                    transVendaComPedido.setData(dadosTransVendaComPedido.getData().getValor());
                }
            }
            if (dadosTransVendaComPedido.getDataAbertura() != null)
            {
                if (dadosTransVendaComPedido.getDataAbertura().getAltera())
                {
                    transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura().getValor());
                }
            }
            if (dadosTransVendaComPedido.getInformeExcecao() != null)
            {
                    if (dadosTransVendaComPedido.getInformeExcecao().getAltera())
                    {
                            // Informe de exceção entries are keyed by exception name followed by
                            // the time text; the alteration branch rebuilds that key to find
                            // matching entries.
                            ConjuntoInformeExcecao conjuntoInformeExcecao = transVendaComPedido.getInformeExcecao();

                            for(Enumeration enumerationInformeExcecao = dadosTransVendaComPedido.getInformeExcecao().getValor().elements(); enumerationInformeExcecao.hasMoreElements(); )
                            {
                                DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumerationInformeExcecao.nextElement();
                                if ( elementoInformeExcecao.getTipoOperacao().equals("inclusao") )
                                {
                                    DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
                                    InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
                                    if (conjuntoInformeExcecao == null)
                                        conjuntoInformeExcecao = new ConjuntoInformeExcecao();
                                    conjuntoInformeExcecao.inclui(informeExcecao);
                                }
                                else
                                    if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
                                    {
                                        // Exclusion builds a full entry from the data and deletes
                                        // that object, so removal depends on how the set matches
                                        // entries; unlike inclusion, no set is created when the
                                        // stored one is null.
                                        conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
                                    }
                                else
                                    if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
                                    {
                                        // Every stored entry is compared, so all entries whose key
                                        // equals the rebuilt name-plus-time key are altered, not
                                        // only the first.
                                        Enumeration enumeration = conjuntoInformeExcecao.elementos();
                                        if (enumeration != null)
                                        {
                                            CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
                                            for(;enumeration.hasMoreElements();)
                                            {
                                                InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
                                                ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                                                // The key is the exception name concatenated
                                                // directly with horaToString(), with no separator;
                                                // for example, name "X" at 10:00 gives "X" followed
                                                // by the time text.
                                                ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                                                CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
                                                CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                                CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                                if ( chaveInfo.equals(chaveDadoInfo) )
                                                {
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
                                                    alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                                                    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
                                                }
                                                // This message is printed once per stored entry
                                                // compared, whether or not it matched.
                                                CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
                                            }
                                        }
                                    }
                            }
                            // Written back after all operations, including when only alterations
                            // were made to the entries in place.
                            transVendaComPedido.setInformeExcecao(conjuntoInformeExcecao);
                    }
            }
            if (dadosTransVendaComPedido.getProcessadoSP() != null)
            {
                if (dadosTransVendaComPedido.getProcessadoSP().getAltera())
                {
                    transVendaComPedido.setProcessadoSP(dadosTransVendaComPedido.getProcessadoSP().getValor());
                }
            }
            if (dadosTransVendaComPedido.getOrigemTransacao() != null){
                if (dadosTransVendaComPedido.getOrigemTransacao().getAltera())
                {
                    transVendaComPedido.setOrigemTransacao(dadosTransVendaComPedido.getOrigemTransacao().getValor());
                }
            }
            if (dadosTransVendaComPedido.getDataUltimaAlteracao() != null){
                if (dadosTransVendaComPedido.getDataUltimaAlteracao().getAltera())
                {
                    try {
                        transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido.getDataUltimaAlteracao().getValor());
                    } catch (ExcecaoDataInvalida e) {
                        throw new ExcecaoDadoInvalido (e);
                    }
                }
            }
            // The client and total value fields also skip a null value even when getAltera() is
            // set, so neither can be cleared to null through this path; the other scalar fields
            // pass null through to their setters.
            if ((dadosTransVendaComPedido.getClienteTransacao()!=null)  && (dadosTransVendaComPedido.getClienteTransacao().getValor() != null))
            {
                if (dadosTransVendaComPedido.getClienteTransacao().getAltera())
                {
                    transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido.getClienteTransacao().getValor());
                }
            }
            if ((dadosTransVendaComPedido.getValorTotalCupom()!=null)  &&
                (dadosTransVendaComPedido.getValorTotalCupom().getValor()!= null))
            {
                if (dadosTransVendaComPedido.getValorTotalCupom().getAltera())
                {
                    transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido.getValorTotalCupom().getValor());
                }
            }

        } else {
            // Reached only when checaVersao is set and the version numbers differ; nothing on the
            // clone has been changed at this point.
            CSIDebug.println("****************Erro de Versao dos dados");
            throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
        }
        return transVendaComPedido;
    }

}
