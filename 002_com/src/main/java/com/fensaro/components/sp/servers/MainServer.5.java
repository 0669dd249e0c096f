/*
 * Acts as one server-side entry point for many lookup and listing services. Most lookups pass a
 * key and a SessaoComponente to the object returned by getSpBuscaDadosPorChave().
 * Session-independent lists and several session-based ones go to getSpBuscaDadosGerais() instead.
 * Open business days come from spRotinas, host movement queries from spImportExport, and the store
 * code from confSP, so those three fields must be set before the methods that read them run. One
 * method differs in kind: buscaNomesImagens reads an HTML listing from a configured URL and
 * extracts the image file names linked in it.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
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
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * One class implements every listed service interface, so a single instance answers calls made
 * through any of them. The methods shown here only read data and mostly return whatever the
 * helpers produce. Checked exceptions pass through unchanged unless a method catches them itself.
 */
public class MainServer
    implements    IntQuery,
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
        // Starts as null, and buscaMovHostEntrada and buscaMovHostSaida call it directly, so it
        // must be assigned before either of those methods is used or they fail with a
        // NullPointerException.
        private SpImportExport spImportExport = null;
        // Has no initializer, so it stays null until set elsewhere; buscaDiasAbertos is the only
        // method here that reads it.
        private SpRotinasOperacionais spRotinas;
        // Supplies the store code returned by buscaIDLoja; like the other fields, it must be
        // assigned before that call.
        private ConfSpServers confSP;

           // Returns the ICMS description for a string key. The declared exceptions come from the
           // delegate, for example ExcecaoObjetoInexistente when it reports no entry for the key
           // and ExcecaoEventoNaoAutorizado when it rejects the session.
           public String buscaDescricaoPercentualImpostoICMS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPercentualImpostoICMS(chave, sessao);
        }

        // Same path as the ICMS lookup, but it calls the delegate's ISS-specific method with the
        // same key and session.
        public String buscaDescricaoPercentualImpostoISS(String chave, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPercentualImpostoISS(chave, sessao);
        }

        // Plan keys are ints, unlike the string-keyed tax lookups, and the helper is called with
        // the primitive value as received.
        public String buscaDescricaoPlanoPagamento(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamento(chave, sessao);
        }

        // Goes to a separate delegate method from buscaDescricaoPlanoPagamento, so the same int
        // key can yield a different result or exception for the cash variant.
        public String buscaDescricaoPlanoPagamentoAVista(int chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoPlanoPagamentoAVista(chave, sessao);
        }

        // Besides the usual lookup failures, this declares ExcecaoCodigoInvalido and
        // ExcecaoDigitoInvalido, so callers must also handle a rejected product code or check
        // digit raised by the delegate.
        public String buscaDescricaoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
            return getSpBuscaDadosPorChave().buscaDescricaoProduto(chave, sessao);
        }

        // Has the same signature and exceptions as buscaDescricaoProduto but calls the delegate's
        // "Normal" method, so both paths can be maintained separately.
        public String buscaDescricaoProdutoNormal(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
            return getSpBuscaDadosPorChave().buscaDescricaoProdutoNormal(chave, sessao);
        }

        public String buscaDescricaoTipoProduto(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
            return getSpBuscaDadosPorChave().buscaDescricaoTipoProduto(chave, sessao);
        }

        // Takes no session and uses spRotinas rather than the lookup helpers. It is also the only
        // method here declaring ExcecaoNaoLocal.
        public Data[] buscaDiasAbertos() throws ExcecaoErroCAD, ExcecaoNaoLocal, java.rmi.RemoteException {
                return spRotinas.buscaDiasAbertos();
        }
        
     	// Keys are wrapped in ChaveString or ChaveInteira objects here, while the description
     	// lookups above take raw String or int keys.
     	public Eventos buscaEvento(ChaveString chave, SessaoComponente sessao) throws java.rmi.RemoteException , ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
          return getSpBuscaDadosPorChave().buscaEvento(chave, sessao);
        }
        
        public FiguraFiscal buscaFiguraFiscal(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaFiguraFiscal(codigo, sessao);
        }
        
        // Each call writes a fixed trace line to standard output before delegating, and the same
        // happens in buscaItemGrupo, buscaLayout, buscaLayoutDisponivel and buscaOpcaoMenu.
        public FormasRecebimento buscaFormasRecebimento(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaFormasRecebimento(codigo, sessao);
        }
        
        public com.fensaro.info.informacoesCredito.HistoricoCheques buscaHistoricoCheque(CodigoPessoa chave, com.fensaro.services.accessControl.SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            return getSpBuscaDadosPorChave().buscaHistoricoCheque(chave, sessao);
        }                                                                                
        
        // Needs only a session and returns a String array from the general-data helper. Unlike
        // most methods here, it does not declare RemoteException.
        public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{        	
        	return getSpBuscaDadosGerais().buscaIdentificadoresFormasRecebimento(sessao);
        }		
		
        // Reads the store code straight from confSP with no session, exception declaration or
        // delegate call, so it is the cheapest call in the class.
        public String buscaIDLoja(){
    		return confSP.getCodigoLoja();
        }
        
        public ItemGrupo buscaItemGrupo(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaItemGrupo(codigo, sessao);
        } 
        
        public Layout buscaLayout(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaLayout(codigo, sessao);
        } 
        
        // Looks up a keyboard layout by its name through the key-lookup helper. The related
        // buscaLayoutsPorTipoTeclado lists layouts for a keyboard type through the general helper.
        public TecladoLayout buscaLayoutDisponivel(String layout, SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado{        	
        	System.out.println("Cheguei servidor");
			return getSpBuscaDadosPorChave().buscaLayoutDisponivel(layout, sessao);
        }
        // Traces through CSIDebug instead of System.out. It returns a raw Collection whose element
        // type is fixed only by the helper.
        public Collection buscaLayoutsPorTipoTeclado(String teclado, SessaoComponente sessao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado{        	
        	CSIDebug.println("Cheguei servidor");
			return getSpBuscaDadosGerais().buscaLayoutsPorTipoTeclado(teclado, sessao);
        }
                
        
        public LocalFiscal buscaLocalFiscal(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaLocalFiscal(codigo, sessao);
        }
                
        public Moeda buscaMoeda(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            CSIDebug.println("MainServer.buscaMoeda");
            return getSpBuscaDadosPorChave().buscaMoeda(codigo, sessao);
        }
        
        public Montadora buscaMontadora(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaMontadora(codigo, sessao);
        }
        // Queries take a Data and a Locale but no session, so no ExcecaoEventoNaoAutorizado is
        // declared; ExcecaoDadoInvalido comes from spImportExport.
        public ResultQuery buscaMovHostEntrada(Data d, java.util.Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD,java.rmi.RemoteException{
            return spImportExport.buscaMovHostEntrada(d,locale);
        }

        // Mirrors buscaMovHostEntrada for the outgoing direction, with the same arguments,
        // exceptions and dependence on spImportExport.
        public ResultQuery buscaMovHostSaida(Data d, java.util.Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD,java.rmi.RemoteException{
            return spImportExport.buscaMovHostSaida(d,locale);
        }

  		public NaturezaOperacao buscaNaturezaOperacao(ChaveString codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaNaturezaOperacao(codigo, sessao);
        }
        // Lists all levels with no session or filter argument.
        public Collection buscaNiveisMercadologicos()throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException
        {			return getSpBuscaDadosGerais().buscaNiveisMercadologicos();    	
        }
                        
        public NivelMercadologico buscaNivelMercadologico(ChaveInteira codigo, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
       		return getSpBuscaDadosPorChave().buscaNivelMercadologico(codigo, sessao);
        }              
        
    // Builds the image name list by scanning every line of the page at the configured URL. GIF and
    // JPG links are searched in two separate passes per line.
    public String[] buscaNomesImagens() throws java.rmi.RemoteException
    {
		String	nomeImagem,
				linhaParaGifs,
				linhaParaJpgs,
				linhaAux;
		int	indiceInicioImagem,
			indiceImagem,
			quantidadeImagens=0;
		// Names are appended in the order found: all .gif names of a line, then all .jpg names of
		// that same line, then the next line.
		Vector nomes = new Vector();
		String linha;
		BufferedReader oEntrada;

		try
		{
			// The URL text comes from ParametrosGerais under the key CONS_URL_IMAGEM. Any failure
			// while opening or reading ends up in the catch below.
			URL url = new URL(ParametrosGerais.getDescricao("CONS_URL_IMAGEM"));
			InputStream inputURL = url.openStream();
			oEntrada= new BufferedReader(new InputStreamReader(inputURL));
			linha = oEntrada.readLine();
			while(linha !=null)
			{
				linhaParaGifs = linha;
				// The search text is the extension followed by the closing quote and '>' of an
				// anchor's href, so names that only appear in link text are not matched.
				indiceImagem = linha.indexOf(".gif\">");
				while (indiceImagem !=-1)
				{
					// The prefix is cut right after ".gif" so that lastIndexOf finds the nearest
					// opening tag before this match. For the line <A HREF="a.gif">x</A>, the match
					// is at 10, the prefix is <A HREF="a.gif", the tag starts at 0, and the name
					// is substring(9, 14) = "a.gif".
					linhaAux = linhaParaGifs.substring(0, indiceImagem+4);
					// The tag is matched case-sensitively as upper-case <A HREF=" with a double
					// quote. If it is not found, no name is added for that match, but scanning
					// continues past it.
					indiceInicioImagem = linhaAux.lastIndexOf("<A HREF=\"");
					if (indiceInicioImagem !=-1)
					{
						// The offset 9 is the length of <A HREF=" and the end offset +4 keeps the
						// ".gif" extension in the stored name.
						nomeImagem = linhaParaGifs.substring(indiceInicioImagem+9, indiceImagem+4);
						nomes.addElement(nomeImagem);
						quantidadeImagens++;
					}
					// Cuts the working string just past the extension so the next indexOf finds a
					// later match. All later indices are relative to this shortened string, which
					// is why every substring uses linhaParaGifs and not linha.
					linhaParaGifs=linhaParaGifs.substring(indiceImagem+4);
					indiceImagem = linhaParaGifs.indexOf(".gif\">");
				}
				// The JPG pass starts again from the full line, because the GIF pass only
				// shortened its own copy.
				linhaParaJpgs = linha;
				indiceImagem = linhaParaJpgs.indexOf(".jpg\">");
				while (indiceImagem !=-1)
				{
					// Uses the same prefix-and-lastIndexOf logic as the GIF loop, with ".jpg" four
					// characters long as well, so the offsets +4 and +9 are unchanged.
					linhaAux = linhaParaJpgs.substring(0, indiceImagem+4);
					indiceInicioImagem = linhaAux.lastIndexOf("<A HREF=\"");
					if (indiceInicioImagem !=-1)
					{
						nomeImagem = linhaParaJpgs.substring(indiceInicioImagem+9, indiceImagem+4);
						nomes.addElement(nomeImagem);
						quantidadeImagens++;
					}
					linhaParaJpgs=linhaParaJpgs.substring(indiceImagem+4);
					indiceImagem = linhaParaJpgs.indexOf(".jpg\">");
				}
				// The loop ends when readLine returns null at the end of the stream.
				linha = oEntrada.readLine();
			}
		}
		catch (Exception e)
		{
			// Any Exception is printed and swallowed, so the method returns whatever names were
			// collected before the failure. If the URL cannot be opened, the result is an empty
			// array.
			e.printStackTrace();
		}
		// quantidadeImagens is incremented exactly where a name is added, so it equals
		// nomes.size() and copyInto fills the array completely.
		String[] array = new String[quantidadeImagens];
		nomes.copyInto(array);
		return array;
	}        		
        // Returns the user's name for a string key through the key-lookup helper, with the same
        // declared exceptions as the description lookups.
        public String buscaNomeUsuario(String chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, RemoteException {
             return getSpBuscaDadosPorChave().buscaNomeUsuario(chave, sessao);
        }      
        // Wraps the raw code in a ChaveString for the helper and passes no session, so no
        // authorization exception is declared.
        public OpcaoMenu buscaOpcaoMenu(String codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente {
            System.out.println("Cheguei servidor");
            return getSpBuscaDadosPorChave().buscaOpcaoMenu(new ChaveString(codigo));
                }         
        // Any Exception raised by the helper is printed and turned into a null result, so callers
        // must treat null as a failure rather than an empty menu.
        public Collection buscaOpcaoMenuRaizes() throws RemoteException, ExcecaoErroCAD {
            try{
            		Collection c = getSpBuscaDadosGerais().buscaOpcaoMenuRaizes();
                return c;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }        
         }
         
        // Same handling as buscaOpcaoMenuRaizes: any Exception from the helper becomes a printed
        // stack trace and a null return.
        public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws RemoteException, ExcecaoErroCAD {
			try{
            		Collection c = getSpBuscaDadosGerais().buscaOpcaoMenuRaizesSemAcessibilidade();
                return c;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }        
        }  
        
		// Only ExcecaoObjetoInexistente is mapped to null here, while ExcecaoErroCAD still
		// propagates. The helper method being called is buscaPercentuaisImpostos.
		public Collection buscaPercentuaisImposto() throws ExcecaoErroCAD,RemoteException
        {
        	try{			
								return getSpBuscaDadosGerais().buscaPercentuaisImpostos();
						}catch(ExcecaoObjetoInexistente ex){
			            return null;    							
						}        
        }
        // The CSIDebug label text differs from the method name, so search for this label when
        // tracing.
        public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave, SessaoComponente sessao) throws java.rmi.RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
            CSIDebug.println("MainServer.buscaPercenualImposto");
			return getSpBuscaDadosPorChave().buscaPercentualImposto(chave, sessao);
        }
        
		// Passes all ten filter and paging arguments to the general-data helper in the same order,
		// unchanged. It declares no RemoteException and takes no SessaoComponente.
		public List buscaPlanejVendas(Integer nivel, String descricao, String codFuncao, int numPagina,
			int tamanhoPagina, int ordenacao, String lojaInicio, String lojaFim, int mes, int ano) 
			throws ExcecaoErroCAD,ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
		{
			return getSpBuscaDadosGerais().buscaPlanejVendas(nivel, descricao, codFuncao, numPagina, tamanhoPagina, ordenacao, lojaInicio, lojaFim, mes, ano);
		}        
    }
