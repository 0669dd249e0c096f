/*
 * Puts one server object behind the long list of service interfaces named in its implements
 * clause, and answers each call by handing it to a collaborator. Border queries go to
 * spConsultasBordero, border changes to spGerOperacoesLoja, closing starts to spProcessListener,
 * and accountability movements to prestacaoContas. Lot release goes either to spSuporte or, in the
 * five-argument overload, out as a message over TCP/IP to a host and port read from general
 * parameters. Remaining lookups go through the getSpBuscaDadosGerais, getSpBuscaDadosPorChave,
 * getSpRotinasOperacionais and getSpConsultas accessors, or straight to spConsultas. Results and
 * exceptions come back as the collaborator produced them, except in consultaProdutoSerialNumber
 * and the messaging liberaLote, which convert them.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpConsultasBordero;
import com.fensaro.components.sp.SpGerenciadorOperacoesPorLoja;
import com.fensaro.components.sp.SpPrestacaoContas;
import com.fensaro.components.sp.SpProcessListener;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.MensagemSolicitacaoLiberacaoLote;
import com.fensaro.components.sp.lotes.RespostaSolicitacaoLiberacaoLote;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.paramTesouraria.ConfiguracaoPrestacaoContas;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * A caller that holds any one of these interface types reaches this same instance, so every
 * interface's methods share the collaborator fields declared below.
 */
public class MainServer  
    implements  IntQuery,
                IntCadastroOpcaoMenu,
                IntCadastroMercadologico, 
                IntCadastroNivelMercadologico, 
                IntCadastroProduto,                
                IntEntradaLote,
                IntCadastroPlanosPagamento,
                IntCadastroCategoriasFiscais,
                IntCadastroTipoProduto,
                IntCadastroItemGrupo,
                IntCadastroEvento,
                IntCadastroDicionario,
                IntCadastroFormasRecebimento,
                IntCadastroGrupoComponentes,
                IntCadastroHistoricoCheque,
                IntCadastroLayout,
                IntCadastroRestricoesCheque,
                IntCadastroMoedas,
                IntCadastroConstanteBDUnidadeEmbalagem,
                IntCadastroConstanteBDUnidadeQunatidadeProduto,
                IntCadastroUsuario,
                IntConfComponente,
                IntControleAcesso,
                IntCadastroFuncao,
                IntCadastroTelaPDV,
                IntCadastroConfComponente,
                IntCadastroMontadora,
                IntBrowserImagens,
                IntSuporteComponente,
                IntCadastroTipoPeriferico,
                IntCadastroTecladoLayout,
                IntCadastroPercentualImposto,
                IntRotinasOperacionais,
                IntCadastroSituacaoComponente,
                IntCadastroNaturezaOperacao,
                IntCadastroTransacao,
                IntGeradorConsulta,
                IntImportExport,
                IntCadastroLocalFiscal,
                IntCadastroFiguraFiscal,
                IntServicosGeraisCadastrosSP,
                IntDescricoes,
                IntCadastroEstadoMacroOperacao,
                IntCadastroPlanejamentoVendas,
                IntCadastroLoja, 
                IntMaquinaProcessos,
                IntCadastroTransacaoVenda,
                IntConsultasBordero,
                IntCadastroFechamentoX,
                IntCadastroFechamentoZ,
                IntCadastroTransacaoCancelamentoVenda,
                IntCadastroTransacaoFechamentoLojaPDV,
                IntCadastroTransacaoPagamento,
                IntProcessListener,
                IntManutencaoBorderos,
                IntPrestacaoContas,
                IntCadastroRelProd,
                IntCadastroMultEANLoja,
                IntCadastroEmissorCupomFiscal

{
    // Answers the yes/no existence checks for cancellations, store-day closing and Z closing. Some
    // methods use it directly and others reach queries through getSpConsultas().
    private SpConsultaDados spConsultas;
    // Serves only the four-argument liberaLote, which releases the lot through this collaborator
    // instead of sending a message.
    private SpSuporteComponentes spSuporte;
    //Borderos
    private SpConsultasBordero spConsultasBordero;
    // Target of startFechamento; each field must be set before a method that dereferences it runs,
    // otherwise that call ends in a NullPointerException.
    private SpProcessListener spProcessListener;    
    // Receives both border inclusion and border alteration, so both write paths for DadosBordero
    // pass through this one object.
    private SpGerenciadorOperacoesPorLoja spGerOperacoesLoja;
    // Reads movements through buscaMovimentos and changes their status through atualizaMovimentos.
    private SpPrestacaoContas prestacaoContas;

    // The border is identified by store code plus number, and ExcecaoConsultaBordero from the
    // collaborator reaches the caller unchanged.
    public DadosBordero buscaBordero(String loja, long numero) throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor {
        return spConsultasBordero.buscaBordero(loja, numero);
    }

    // Returns the titles attached to one border as an untyped Collection, so callers must cast the
    // elements themselves.
    public Collection buscaTitulos(String loja,long numeroBordero) throws ExcecaoConsultaBordero, ExcecaoComunicacaoComServidor, RemoteException{
        return spConsultasBordero.buscaTitulos(loja,numeroBordero);
    }

    // The session goes along with the request, which is why an authorization failure can surface
    // here as ExcecaoEventoNaoAutorizado.
    public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, SessaoComponente sessao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	return getSpBuscaDadosGerais().buscaFechamentoXPorHora(loja, numPDV, data, sessao);
    }

    // The argument order here is store, date, PDV, while buscaFechamentoXPorHora takes store, PDV,
    // date; each is forwarded in its own order, so a swapped call still compiles.
    public Collection buscaFechamentoZ(String loja, Data data, String pdv, SessaoComponente secao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoObjetoInexistente {
	return getSpBuscaDadosGerais().buscaFechamentoZ(loja, data, pdv, secao);
    }

    // The state code uf is forwarded along with the code and session, so the same code can give a
    // different result for a different state.
    public MercadologicoTransacao buscaMercadologicoTransacao(String codigo, SessaoComponente sessao, String uf)
	    throws RemoteException, ExcecaoErroCAD,
	    ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	return getSpBuscaDadosPorChave().buscaMercadologicoTransacao(codigo, sessao, uf);
    }

    // Loads the full cancellation data for a transaction key, and ExcecaoObjetoInexistente signals
    // a key with no record.
    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(
	    ChaveTransacao chave, SessaoComponente sessao)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException,
	    ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	return getSpBuscaDadosPorChave().buscaDadosTransacaoCancelamentoVenda(chave, sessao);
    }

    // Gives only a boolean for the key, which is cheaper for callers than loading the cancellation
    // data with buscaDadosTransacaoCancelamentoVenda.
    public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
	return spConsultas.consultaTransacaoCancelamentoVenda(chave);
    }

    // Another boolean check on a transaction key, answered by the same spConsultas collaborator as
    // consultaTransacaoCancelamentoVenda.
    public boolean existeCancelamento(ChaveTransacao chave)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
        return spConsultas.existeCancelamento(chave);
    }

    // Returns an int identifier for the cancellation transaction of one store, date and PDV.
    public int getIdentificadorTransacaoCancelamentoVenda(String loja, Data data, String pdv)
	    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
	return getSpBuscaDadosPorChave().getIdentificadorTransacaoCancelamentoVenda(loja, data, pdv);
    }

    // Sets a new numbering value for one store's summary map; it can throw ExcecaoNaoLocal, unlike
    // the read method below.
    public void atualizaNumeracaoMapaResumo(String chaveLoja, int novoNumero)
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
	getSpRotinasOperacionais().atualizaNumeracaoMapaResumo(chaveLoja, novoNumero);
    }

    public ArrayList buscaNumerosMapaResumo(String[] codigosLojas) throws ExcecaoErroCAD {
	// Marks the arrival of the request in the debug output before the lookup for all given store
	// codes is delegated.
	CSIDebug.println("MainServer::buscaNumerosMapaResumo->Cheguei no servidor");
	return getSpRotinasOperacionais().buscaNumerosMapaResumo(codigosLojas);
    }

    // Tells whether the store day has been closed; the date comes first here, unlike most methods
    // in this class.
    public boolean consultaFechamentoLojaDia(Data data, String loja)
	    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
	return spConsultas.consultaFechamentoLojaDia(data, loja);
    }

    // Same check as consultaFechamentoLojaDia, narrowed to the Z closing of one PDV.
    public boolean consultaFechamentoZPDV(Data data, String loja, String numPDV)
	    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
	return spConsultas.consultaFechamentoZPDV(data, loja, numPDV);
    }

    public Vector buscaDadosFormasRecebimento(int codigo, SessaoComponente sessao)
	    throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente,
	    ExcecaoEventoNaoAutorizado {
	// Both debug lines print at level 3 before the lookup, so they appear only when debugging runs
	// at that detail.
	CSIDebug.println("MainServer::buscaDadosFormasRecebimento->inicio", 3);
	CSIDebug.println("MainServer::buscaDadosFormasRecebimento->TesteDesacoplamento", 3);
	return getSpBuscaDadosPorChave().buscaDadosFormasRecebimento(codigo, sessao);
    }

    // Reverses the day closing for one store and date by passing both to the operational-routines
    // collaborator.
    public void desfazFechamentoDia(Data dataFechamento, String codLoja) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
      getSpRotinasOperacionais().desfazFechamentoDia(dataFechamento, codLoja); 
    }

    public String liberaLote(boolean diaCorrente, SessaoComponente sessao, String [] bancos) throws     ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException,ExcecaoComunicacaoComServidor{
    	
    	// This overload releases the lot through spSuporte, in process; the overload that takes
    	// numeroEntrada sends a message to another service instead.
    	CSIDebug.println("Liberando lote no MainServer.");
        return spSuporte.liberaLote(diaCorrente, sessao, bancos);
    }

    /**
     * Envia ao EP a solicitação de liberação do lote e devolve o
     * identificador da execução.
     */
    public String liberaLote(boolean diaCorrente, SessaoComponente sessao, String [] bancos,Long numeroEntrada)
    throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador, ExcecaoErroEnvioMensagem 
    {
    	CSIDebug.println("Liberando lote no MainServer.");
    	// The banks go into the message constructor, and the entry number and current-day flag are
    	// set on the message before sending so they travel with the request; a null numeroEntrada
    	// is set as null.
    	MensagemSolicitacaoLiberacaoLote msg = new MensagemSolicitacaoLiberacaoLote(bancos);
    	msg.setNumEntrada(numeroEntrada);
    	msg.setDiaCorrente(diaCorrente);
    	
		// The host and port are looked up from the parameter keys CONS_IP_EP and CONS_EP_PORTA
		// each time this method runs, so a changed parameter takes effect on the next release.
		String host = ParametrosGerais.getDescricao("CONS_IP_EP");
		String porta = ParametrosGerais.getDescricao("CONS_EP_PORTA");
		
    	// The port stays a String here; Servico receives it exactly as stored in the parameter.
    	Servico servico = new Servico(new Host(host), porta);
    	// Called only for its effect before the static send below, since its return value is
    	// discarded.
    	ControladorDeMensagens.getInstanciaControladorDeMensagens();
    	// The reply is cast to RespostaSolicitacaoLiberacaoLote, so a reply of any other type ends
    	// in a ClassCastException instead of a result.
    	RespostaSolicitacaoLiberacaoLote resp = (RespostaSolicitacaoLiberacaoLote)ControladorDeMensagens.enviaMensagemImediata(msg, servico, "TCP/IP");
    	// Remote failures arrive inside the reply object rather than being thrown by the send, so
    	// they have to be unpacked here.
    	if(resp.getExcecao()!=null)
    	{
    		Exception e = resp.getExcecao();
    		// Only ExcecaoErroCAD and ExcecaoNaoLocal are rethrown; an exception of any other type
    		// in the reply is not thrown, and execution reaches the return below.
    		if(e instanceof ExcecaoErroCAD)
    		{
    			throw (ExcecaoErroCAD)e;
    		}
    		if(e instanceof ExcecaoNaoLocal)
    		{
    			throw (ExcecaoNaoLocal)e;
    		}
    	}
    	// The returned execution identifier is the value carried by the reply, for example one a
    	// caller can use later to refer to this release run.
    	return resp.getIdExecucao();
    }
    
    // A serial-number product is keyed by product code, store and serial together, and the session
    // allows authorization checks.
    public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String produto, String loja, String serial, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
       return getSpBuscaDadosPorChave().buscaDadosProdutoSerialNumber(produto, loja, serial, sessao); 
    }
    
    
    // Loads payment transaction data by key, mirroring buscaDadosTransacaoCancelamentoVenda for
    // payments.
    public DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente{
        return getSpBuscaDadosPorChave().buscaDadosTransacaoPagamento(chave, sessao);
    }
    
    public boolean consultaProdutoSerialNumber(String produto, String loja, String serial) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
    // The debug lines around the query trace its start, the lookup and its boolean result.
    CSIDebug.println("MainServer -> consultaProdSerial - INICIO");
        
        // The whole lookup sits in the try block, so a failure from getSpConsultas() itself is
        // caught as well.
        try {
            CSIDebug.println("MainServer -> consultaProdSerial - VAI BUSCAR...");
        	boolean result = getSpConsultas().consultaProdutoSerialNumber(produto, loja, serial);
            CSIDebug.println("MainServer -> consultaProdSerial - VAI BUSCAR...OK:"+result);
        	return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException();
        }
    }
    
              
    // Boolean existence check for a payment transaction, made through getSpConsultas() rather than
    // the spConsultas field.
    public boolean consultaTransacaoPagamento(ChaveTransacao chave)throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
	return getSpConsultas().consultaTransacaoPagamento(chave);
    }
    
    // Payment counterpart of getIdentificadorTransacaoCancelamentoVenda, with the same store, date
    // and PDV arguments.
    public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv)throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
        return getSpBuscaDadosPorChave().getIdentificadorTransacaoPagamento(loja, data, pdv);
    }

    // Looks up a product description by an external code instead of the internal product code.
    public String buscaDescricaoProdutoCodExterno(String codExterno, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
    	
		return getSpBuscaDadosPorChave().buscaDescricaoProdutoCodExterno(codExterno, sessao);
	}

    // Starts the closing for a store and date under the given session; nothing is returned, so
    // progress is not reported through this method.
    public void startFechamento(String loja, Data data, SessaoComponente sessao)throws ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor{
        spProcessListener.startFechamento(loja, data, sessao);
    }

    // The checaVersao flag is forwarded untouched and decides, in the collaborator, whether a
    // version check applies to the change.
    public void alteraBordero(DadosBordero dado, boolean checaVersao)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal,
            ExcecaoEnvioTransacao {
        spGerOperacoesLoja.alteraBordero(dado, checaVersao);
    }
    
    // Sets the status of one movement identified by idMovimento.
    public void atualizaMovimentos(String idMovimento, String statusMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoLocal{
       prestacaoContas.atualizaMovimentos(idMovimento, statusMovimento);
    }
    
    public Collection buscaMovimentos(String loja,String forma,Data dataInicioMovto,Data dataFimMovto,String numCupom, String ordemVenda, String status) throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
            // Prints a fixed debug marker before the search, whose filters are store, form, date
            // range, coupon number, sales order and status.
            CSIDebug.println("AQUI");
            return prestacaoContas.buscaMovimentos(loja,forma,dataInicioMovto,dataFimMovto,numCupom,ordemVenda,status);
    }
    
    // Returns the field itself, so a caller can query borders directly, bypassing buscaBordero.
    public SpConsultasBordero getSpConsultasBordero(){
       return this.spConsultasBordero; 
    }

    // Adds a new border and returns the long that the store operations collaborator produces for
    // it.
    public long incluiBordero(DadosBordero dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente, ExcecaoNaoLocal {
        return spGerOperacoesLoja.incluiBordero(dado);
    }
    
    // Goes through a static call on ConfiguracaoPrestacaoContas, so no collaborator field of this
    // instance is used.
    public Collection getFormasHabilitadasParaPendenteNaLoja(String codLoja)throws ExcecaoObjetoInexistente{
    	return ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(codLoja);
    }

    // Static counterpart of the getter above, storing the forms allowed as pending for one store.
    public void setFormasHabilitadasParaPendenteNaLoja(String codLoja, String[] formas){
    	ConfiguracaoPrestacaoContas.setFormasHabilitadasParaPendenteNaLoja(codLoja, formas);
    }

    // Returns bank information for the listed stores as a ResultQueryLight.
    public ResultQueryLight buscaInfoBancariasDasLojas(String[] codigosLojas)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        return this.getSpBuscaDadosGerais().buscaInfoBancariasDasLojas(codigosLojas);
    }
    
    
    // The session argument is not passed on; the state list is fetched the same way for every
    // caller.
    public List buscaListaUF(SessaoComponente sessao)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException, RemoteException {
		return this.getSpBuscaDadosGerais().buscaListaUFs();
	}
    
	// Besides lookup failures, this can throw ExcecaoDigitoInvalido or ExcecaoCodigoInvalido from
	// the collaborator's checks on the product code.
	public DadoProdutoTransacao buscaDadoProdutoTransacao(String codigo, SessaoComponente sessao, String loja)
    throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido{
    	return this.getSpBuscaDadosPorChave().buscaDadoProdutoTransacao(codigo, sessao, loja);
    }

	// Finds a user by login, wrapped in a ChaveString key.
	public Usuario buscaUsuarioPorLogin(ChaveString codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return this.getSpBuscaDadosPorChave().buscaUsuarioPorLogin(codigo);
	}
	
	
	// Fetches the product-grouping relation for a ChaveRelProd key through the key-based lookup
	// collaborator.
	public DadosRelProdutoAgrupamento buscaDadoRelProdAgp(ChaveRelProd chave) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return this.getSpBuscaDadosPorChave().buscaDadosRelProdAgp(chave);
	}
	
    
}
