/*
 * Prints a delivery voucher for each sales order held by the CMOS manager, but only when that
 * manager reports a positive non-fiscal total. processa loads print layout "3005" and then works
 * through the orders. For each order it fills the PDV dictionary through atualizaEndereco,
 * atualizaCamposGerais and atualizaCamposRecebimentos, checks that accumulator ANF03 is enabled on
 * the printer, prints the layout, and appends the lines returned by recuperaLinhasCupomVenda. The
 * dictionary is state shared with the printer manager, so its fields must be set before
 * imprimeLinhasComprovante reads them, and each order overwrites the values the previous order
 * left. Most failures are reported through trataExcecaoMic and end the run with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImprimeCupomEntrega extends MicVendaProduto {

    /**
     * Names used both as layout component keys and as dictionary field names. A field is written
     * only when the layout contains a component with the same key.
     */
    private static final String CGC_LOJA = "CGC_LOJA";
    private static final String INSCR_EST = "INSCR_EST";
    private static final String NUMERO_PEDIDO = "NUMERO_PEDIDO";
    private static final String DATA_PEDIDO = "DATA_PEDIDO";
    private static final String HORA_PEDIDO = "HORA_PEDIDO";
    private static final String VENDEDOR_PEDIDO = "VENDEDOR_PEDIDO";
    private static final String NOME_CLIENTE = "NOME_CLIENTE";
    private static final String CPF_CNPJ_CLIENTE = "CPF_CNPJ_CLIENTE";
    private static final String ENDERECO_CLIENTE = "ENDERECO_CLIENTE";
    private static final String PARTES_ENDERECO_CLIENTE = "PARTES_ENDERECO_CLIENTE";
    private static final String PARTE_ENDERECO_CLIENTE = "PARTE_ENDERECO_CLIENTE";
    private static final String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";
    private static final String GENERICO_1 = "GENERICO_1";
    private static final String GENERICO_2 = "GENERICO_2";
    private static final String GENERICO_3 = "GENERICO_3";
    private static final String VAL_TOTAL = "VAL_TOTAL";
    private static final String ESPACO = " ";
    /**
     * Message key passed to MensagensPDV.getDescricao when ANF03 is not among the printer's valid
     * accumulators.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    private static final String UNDERSCORE = "_";

    /**
     * Returns 0 when there is nothing to print or when every order printed. It returns 2 after
     * reporting an error through trataExcecaoMic. It returns 1, with no report, when the coupon
     * lines for the current order cannot be read.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ConcentradorCadastrosComponente concentrador = null;
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        GerenciadorImpressoraPDV imp = null;
        TLogVenda tlogVenda = null;

        concentrador = componente.getConcentradorCadastros();
        control = componente.getPerifericos();

        try {
            // The CMOS object must be a GerenciadorCMOS. A wrong type is reported as ERRO18 before
            // anything is printed.
            cmos = (GerenciadorCMOS) control.getCmos();
            imp = control.getGerenciadorImpressora();
        } catch (ClassCastException e) {
        	
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18" );
            return 2;
        }

        try {
            // A failure to open the transaction register aborts with ERRO13 before the non-fiscal
            // total is checked.
            tlogVenda = concentrador.getCadastroTransacoesVenda();
        } catch (ExcecaoCADFatal e) {
        	
        	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO13" );
            return 2;
        }

        // Without a positive non-fiscal total the whole printing block is skipped and the method
        // returns 0.
        if (cmos.getTotalNaoFiscal().greater(CSIBigDecimal.getZero())) {
            Layout layout;
            try {

                CADBancoProdutos cad = concentrador.getCadastroBancoProdutos();
                // The layout is read inside a transaction on the product bank, and that
                // transaction is committed as soon as the lookup succeeds.
                cad.beginTransaction(6);
                layout = concentrador.getCadastroLayout().busca(new ChaveString("3005"));
                cad.commitTransaction();
            } catch (ExcecaoLocal e) {
                try {
                    // Any failure during rollback is ignored, so the error reported is still the
                    // original lookup failure (ERRO12).
                    concentrador.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCAD exRollback) {
                }
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO12" );
                return 2;
            } catch (ExcecaoNaoLocal e) {
                try {
                    concentrador.getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCAD exRollback) {
                }
                
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO12" );
                return 2;
            }
            Dicionario dic = null;
            //passa por todos os pedidos de venda e imprime
            VetorPedidosVenda pedidos = cmos.getPedidosVenda();
            // The voucher value is read once and passed unchanged to the printer for every order
            // in the loop.
            CSIBigDecimal valorComprovante = cmos.getValorPagamento();

            // Each pass fills the dictionary and prints one voucher. Any error returns at once, so
            // orders after the failing one are not printed.
            for (int i = 0; i < pedidos.tamanho(); i++) {
                try {
                    // The component must also be a PDV, because the dictionary and the
                    // payment-form descriptions come from it. A ClassCastException is reported as
                    // ERRO18.
                    PDV pdv = (PDV) componente;
                    dic = pdv.getDicionario();
                    ConfComponente conf = componente.getConfiguracao();
                    conf.getLoja();
                    ConjuntoComponentesLayout comps = layout.getComponentes();

                    // The order at position i supplies the general fields, the order number, date,
                    // seller and customer.
                    PedidoVenda pedido = pedidos.buscaPelaPosicao(i);

                    
                    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

                    // The receipt totals come from the operation total, not from the order, so
                    // every voucher lists the same receipts.
                    ConjuntoTotalRecebimento conj = cmos.getTotalOperacao().getTotaisRecebimentos();
                    System.out.println("MicImprimeCupomEntrega::processa->conj: " + conj);

                    // All three fill steps must finish before the print call below, which reads
                    // the values straight from the dictionary.
                    atualizaEndereco(pdv);
                    atualizaCamposGerais(comps, dic, conf, pedido);
                    atualizaCamposRecebimentos(comps, dic, conf, conj, pdv, inter);

                } catch (ExcecaoCampoNaoEncontrado e){
                	
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO18" );
                    return 2;
                }
                catch (ClassCastException e) {
                	
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO18" );
                    return 2;
                }
                catch (ExcecaoNaoLocal e) {
                	
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO18" );
                    return 2;
                }
                //Validação do acumulador
                String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03"); // Esse comprovanto sempre usa o acumulador ANF03
                String[] anfs = cmos.getAcumuladoresValidos();
                // The check runs inside the loop, just before each print. A missing accumulator is
                // reported and stops the run with 2.
                if(!validaANF(ANF, anfs)){
                	
                	TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    try{
                        // Shows the PDV267 message through the peripheral controller. A display or
                        // keyboard failure is reported as ERRO9, and the method still returns 2
                        // afterwards.
                        control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                    }catch(ExcecaoNaoLocal e){
                    	
                    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm,"ERRO9" );
                    }
                    return 2;
                }

                //imprime o comprovante
                try {
                    String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                    // Prints the layout with the field values filled in above, the voucher value,
                    // the form description taken from the "COMPROVANTE" parameter, and ANF03.
                    imp.imprimeLinhasComprovante(layout, dic, false, true, valorComprovante, formaUsada, ANF);
                    
                    //PEGAR O CUPOM PROPORCIONAL CADASTRADO E ANEXAR NO CUPOM DE ENTREGA
                    PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                    if (pedidoVenda != null) {
                    	ArrayList linhas = null;
                        String loja = componente.getConfiguracao().getCodigoLoja();
                        try {
                            // The order number is padded with '0' to eight characters to form the
                            // lookup key, for the store of this component.
                            linhas = recuperaLinhasCupomVenda(componente, loja, StringUtil.completaString("" + pedidoVenda.getNumeroPedido(),
                                    8, '0', true));
                        } catch (ExcecaoP2k e) {
                             // Returns 1 without reporting and without printing extra lines. The
                             // voucher for this order has already been printed at this point.
                             return 1;
                        }

                        // When no lines are returned, the voucher is left without an attached
                        // coupon.
                        if (linhas != null)
                            for (int j = 0; j < linhas.size(); j++) {
                                // Each line is printed on its own, in list order, after the
                                // voucher.
                                imp.imprimeTexto((String)linhas.get(j));
                            }
                    }
                } catch (ExcecaoCampoNaoEncontrado e) {
                	
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO18" );
                    return 2;
                } catch (ExcecaoNaoLocal e) {
                	
                	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE" );
                    return 2;
                }
                catch (ExcecaoErroFiscal e) {
                	
                	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE" );
                    return 2;
                } 
            }
        }

          // Reached either when the non-fiscal total is not positive or after every order printed.
          return 0;
        }

    /**
     * Linear search for an exact match of anf in anfs. It returns false when either argument is
     * null or the array is empty, and stops at the first match.
     */
    private final boolean validaANF(String anf, String[] anfs){
    	
    	boolean isValido = false;
    	CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador = "+anf);
    	if(anf != null && anfs != null)
    	{
    		for(int i = 0; i < anfs.length; i++)
    		{
    			CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
    			if(anf.equals(anfs[i])){
    				isValido = true;
    				break;
    			}
    		}
    	}
    	return isValido;
    }

    /**
     * Copies store and order data into the dictionary. Each field is written only when the layout
     * holds a component with the same key. A key present in the layout but missing from the
     * dictionary ends in ExcecaoCampoNaoEncontrado, which processa reports as ERRO18.
     */
    private final void atualizaCamposGerais(ConjuntoComponentesLayout comps, Dicionario dic, ConfComponente conf, PedidoVenda pedido) throws ExcecaoCampoNaoEncontrado {

        //seta o CGC da loja; Verifica se o campo está no layout
        if (comps.consulta(new ChaveString(CGC_LOJA))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(CGC_LOJA)).setValorAtual(String.valueOf(conf.getLoja().getCGC()));
        }
        //seta a inscrição estadual
        if (comps.consulta(new ChaveString(INSCR_EST))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(INSCR_EST)).setValorAtual(conf.getLoja().getInscricaoEstadual());
        }
        //seta o número do pedido.
        if (comps.consulta(new ChaveString(NUMERO_PEDIDO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUMERO_PEDIDO)).setValorAtual("" + pedido.getNumeroPedido() + "");
        }
        //seta a data do pedido.
        if (comps.consulta(new ChaveString(DATA_PEDIDO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA_PEDIDO)).setValorAtual(conf.getParametroInternacionalizacao().dataToString(pedido.getData()));
        }
        //seta a hora do pedido
        if (comps.consulta(new ChaveString(HORA_PEDIDO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(HORA_PEDIDO)).setValorAtual(conf.getParametroInternacionalizacao().horaToString(pedido.getData().getHora()));
        }
        //seta o vendedor do pedido
        if (comps.consulta(new ChaveString(VENDEDOR_PEDIDO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(VENDEDOR_PEDIDO)).setValorAtual(pedido.getNomeOperador() == null ? "" : pedido.getNomeOperador());
        }
        //seta o nome do cliente
        if (comps.consulta(new ChaveString(NOME_CLIENTE))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_CLIENTE)).setValorAtual(pedido.getNomeCliente() == null ? "" : pedido.getNomeCliente());
        }
        //seta o CPF ou cnpj do pedido.
        if (comps.consulta(new ChaveString(CPF_CNPJ_CLIENTE))) {
            // Starts as a single space. When a customer code exists, the code replaces it; the
            // name is then appended after " - ". Customer code 123 with name "Ana" gives "123 -
            // Ana". A name with no code gives " - Ana".
            String cliente = ESPACO;
            if (pedido.getClientePedido() != null) {
                if (pedido.getClientePedido().getCodigoPessoa() != null)
                    cliente = pedido.getClientePedido().getCodigoPessoa().toString();

                if (pedido.getClientePedido().getNome() != null)
                    cliente += " - " + pedido.getClientePedido().getNome();
            }
            // With no customer, or with both code and name empty, the field prints "_" instead of
            // blank text.
            if (cliente.trim().equals("")) cliente = UNDERSCORE;

            // Longer text is cut to its first 29 characters.
            if (cliente != null && cliente.length() > 29) cliente = cliente.substring(0, 29);

            ((CampoCompleto) dic.getConjuntoCampos().getCampo(CPF_CNPJ_CLIENTE)).setValorAtual(cliente);
        }
    }


    /**
     * Rebuilds the paginated receipts array, with one composite entry per receipt total, and
     * writes the sum into VAL_TOTAL. When comps is null, neither field is touched. When the array
     * is absent from the layout, VAL_TOTAL is still written, with a total of zero.
     */
    private final void atualizaCamposRecebimentos(ConjuntoComponentesLayout comps, Dicionario dic, ConfComponente conf, ConjuntoTotalRecebimento recebs, PDV pdv, ParametrosInternacionalizacao inter) throws ExcecaoCampoNaoEncontrado,ExcecaoNaoLocal {
        CSIDebug.println("***** MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> INICIO");
     	// Running sum of the receipt values copied into GENERICO_2. For receipts of 30.00 and
     	// 20.50 it ends at 50.50.
     	CSIBigDecimal total = new CSIBigDecimal("0.0");
        //caso o array de recebimento exista no layout
        if (comps != null) {
        	// The array field must be a CampoArray in the dictionary, and its structure describes
        	// the entry for a single receipt.
        	if (comps.consulta(new ChaveString(VET_GEN_PAGINAVEL))) {
        		//recupera o array do dicionário
        		CampoArray arrayRecs = (CampoArray) dic.getConjuntoCampos().getCampo(VET_GEN_PAGINAVEL);
        		//recupera a estrutura do array
        		Campo estrutura = arrayRecs.getEstrutura();
        		
        		//cria um novo conjunto de campos
        		ConjuntoCampo valores = new ConjuntoCampo();
				// Receipts are read in the order of their enumeration, which is also the order in
				// which they print.
				Enumeration recebimentos = recebs.elementos();
				TotalRecebimento recebimento = null;
                          
				//Itera sobre as formas de pagamento efetuadas, inserindo-as no vetor de retorno.
				if (estrutura != null && estrutura instanceof CampoComposto){
					CampoComposto dadosRecebimento=null;

                    // Each receipt gets its own copy of the structure's fields, so every entry
                    // holds its own values.
                    while (recebimentos.hasMoreElements()){
                        dadosRecebimento=null;
                        recebimento=(TotalRecebimento)recebimentos.nextElement();
                        CSIDebug.println("MicImprimeCupomEntrega::atualizaCamposRecebimentos-> recebimento: " + pdv.buscaDescricaoForma(recebimento.getFormaAssociada()));
                        
                        //COPIA PROFUNDA DA ESTRUTURA COMPOSTA: PEGA OS CAMPOS INDIVIDUAIS, SUAS DESCRICOES E CATEGORIAS
						CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Dentro do IF ");
						ConjuntoCampoUnitario composto;
						composto =((CampoComposto)estrutura).getConjuntoCamposUnitarios();
						CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> composto:  "+composto);
						ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
						CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> valoresUnitarios:  "+valoresUnitarios);
						Enumeration campos = composto.elementos();
						Campo campo;
						CampoUnitario cpUnitario=null;
						CampoCompleto cpCompleto=null;
						while(campos.hasMoreElements()){
							campo = (Campo)campos.nextElement();
							
							// Each unit field is copied into a new CampoCompleto with the same
							// name, description and category. Only GENERICO_1 and GENERICO_2
							// receive values.
							if (campo instanceof CampoUnitario){
								CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Dentro do IF campoUnitario");
								cpUnitario = (CampoUnitario) campo;
								CSIDebug.println("  "+cpUnitario.getNome());
								// Monta e inclui os CampoCompleto na lista de CAMPOS UNITarios
								cpCompleto = new CampoCompleto();
								cpCompleto.setNome(cpUnitario.getNome());
								cpCompleto.setDescricao(cpUnitario.getDescricao());
								cpCompleto.setCategoria(cpUnitario.getCategoria());
								if (cpCompleto.getNome().equals(GENERICO_1)) 
								{
									CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Tipo Recebimento");
									// GENERICO_1 holds the PDV description of the payment form
									// tied to this receipt.
									cpCompleto.setValorAtual(pdv.buscaDescricaoForma(recebimento.getFormaAssociada()));
								}
								if (cpCompleto.getNome().equals(GENERICO_2)) 
								{	
									CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Valor");
									// GENERICO_2 holds the formatted value, right-aligned to 18
									// characters. The total grows only here, so a structure
									// without GENERICO_2 leaves VAL_TOTAL at zero.
									cpCompleto.setValorAtual(completaLinha(inter.numeroToString(recebimento.getValor()), 18, " "));
									total=total.add(recebimento.getValor());
								}
							}
							// Adds the field built for this element to the new unit set.
							valoresUnitarios.inclui(cpCompleto);
							CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Depois de incluir 1");
						}

						//SETA NOME DESCRICAO E CONJUNTO DE CAMPOS COMPOSTOS
						dadosRecebimento = new CampoComposto();
						// Every entry reuses the structure's name and description. Only the unit
						// values differ between receipts.
						dadosRecebimento.setNome(estrutura.getNome());
						dadosRecebimento.setDescricao(estrutura.getDescricao());
						dadosRecebimento.setConjuntoCamposUnitarios(valoresUnitarios);
						if (dadosRecebimento!=null) 
						{
							valores.inclui(dadosRecebimento);
							CSIDebug.println("MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> Depois de incluir 2");
						}

                    }  // fim do while
					// Seta o conjunto de Campos compostos na estrutura 
					arrayRecs.setConjuntoDeCampos(valores); 
				}
				
			}
        	
        	// The total is formatted in the same 18-character right-aligned form as each receipt
        	// value.
        	if (comps.consulta(new ChaveString(VAL_TOTAL))) 
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(completaLinha(inter.numeroToString(total), 18, " "));
			}  
			
        }
        
        CSIDebug.println("***** MicImprimeCupomEntrega :: atualizaCamposRecebimentos -> FIM");
    }
    
    /**
     * Left-pads valor with ch until it is linha characters long. "12,50" with linha 18 and " "
     * gives 13 spaces followed by "12,50". Text longer than linha is returned as is, without
     * truncation. A ch of several characters is repeated whole, which makes the result longer than
     * linha.
     */
    public final String completaLinha(String valor, int linha, String ch){
		StringBuffer retorno = new StringBuffer();	//retorno da chamada do metodo
		int ocupado = 0;							//Quandade de caracteres que já estão ocupando o campo
		int max=0;									//Quantidade de caracteres a completar.

		// A null value yields an empty string with no padding.
		if(valor != null){
			ocupado = valor.length();
			max =  linha - ocupado;

			retorno = new StringBuffer();

			// When valor already fills or exceeds the width, max is zero or negative and the loop
			// adds nothing.
			for(int i = 0; i < max; i++){
				retorno.append(ch);
			}

			retorno.append(valor);
        }
		return retorno.toString();
	}

    
    /**
     * Builds the customer's address as one string and splits it into lines of 37 characters each.
     * The lines are stored as entries of the ENDERECO_CLIENTE array field. A missing order or
     * customer still produces a single "_" line.
     */
    private final void atualizaEndereco(PDV pdv) throws ExcecaoCampoNaoEncontrado{
        PedidoVenda pedido = null;
        ClienteTransacao cliente = null;
        
        // The order is taken from the CMOS manager's current order, not passed in by the caller.
        pedido = ((GerenciadorCMOS) pdv.getPerifericos().getCmos()).getPedidoVenda();
        
        // Obtendo os dados do cliente:
        if (pedido!=null)
            cliente = pedido.getClientePedido();

        String endereco = "";
        // Any exception while the text is assembled is swallowed, and the text built up to that
        // point is kept.
        try{
            if (cliente!=null){
                Endereco enderecoCliente = cliente.getEndereco();
                
                if (enderecoCliente!=null){
                    if (enderecoCliente.getTipoLogradouro()!=null)
                        endereco += enderecoCliente.getTipoLogradouro() + " ";
    
                    if (enderecoCliente.getLogradouro()!=null)
                        endereco += enderecoCliente.getLogradouro() + " ";
                    
                    // Unlike the other parts, the number and complement are appended without a
                    // null check, followed by "/" and ", ".
                    endereco += enderecoCliente.getNumero() + "/";
                    endereco += enderecoCliente.getComplemento() + "," + " ";
                    
                    if (enderecoCliente.getBairro()!=null)
                        endereco += enderecoCliente.getBairro() + "," + " ";
                    
                    if (enderecoCliente.getCidade()!=null)
                        endereco += enderecoCliente.getCidade() + " " + "-" + " ";
                    
                    if (enderecoCliente.getUF()!=null)
                        endereco += enderecoCliente.getUF() + "," + " ";
                    
                    if (enderecoCliente.getPais()!=null)
                        endereco += enderecoCliente.getPais() + " ";
                    
                    // The CEP is preceded by the label text stored under the message key
                    // "CADASTRO_CLIENTE_LBL_CEP".
                    if (enderecoCliente.getCEP()!=null)
                        endereco += MensagensPDV.getDescricao("CADASTRO_CLIENTE_LBL_CEP") + ": " + enderecoCliente.getCEP();
                }
            }
        } catch (Exception e){
        }

        Dicionario dic = pdv.getDicionario();
        ConjuntoCampo campos = dic.getConjuntoCampos();
        // The dictionary must hold ENDERECO_CLIENTE as a CampoArray; its entries are replaced at
        // the end.
        CampoArray cItens = (CampoArray) campos.getCampo(ENDERECO_CLIENTE);
        CampoComposto cComposto;
        CampoCompleto cCompleto;
        ConjuntoCampo itens = new ConjuntoCampo();

        // completa o endereco ate um multiplo de 37 caracteres
        int tamanho = endereco.length();
        // Number of spaces needed to reach the next multiple of 37. With 80 characters: 80 % 37 =
        // 6, and (37 - 6) % 37 = 31, so the padded length is 111, giving three lines. With 74
        // characters the remainder is zero and no spaces are added.
        int resto = (37 - tamanho % 37) % 37;
        // An empty address is padded to a full 37 characters so that one line is still produced.
        if (tamanho==0) resto = 37;
        endereco = StringUtil.completaString(endereco, tamanho + resto, ' ', false);
        // The padded length is an exact multiple of 37, so this division leaves no remainder.
        int numeroIteracoes = (tamanho + resto)/37;

        for(int i = 0; i< numeroIteracoes ; i++) {
            cComposto = new CampoComposto();
            cComposto.setNome(PARTES_ENDERECO_CLIENTE);

            cCompleto = new CampoCompleto();
            // Each slice is exactly 37 characters wide, which the padding above guarantees.
            String trecho = endereco.substring(i*37, (i+1)*37);
            // toda vez que receber um trecho em branco, colocar um underscore
            if(trecho.trim().equals("")) trecho = UNDERSCORE;
            // A blank slice has already become "_". Other slices lose their leading and trailing
            // spaces before they are stored.
            cCompleto.setValorAtual(trecho.trim());
            cCompleto.setNome(PARTE_ENDERECO_CLIENTE);

            // Each line is its own composite entry holding one PARTE_ENDERECO_CLIENTE field.
            cComposto.getConjuntoCamposUnitarios().inclui(cCompleto);
            itens.inclui(cComposto);
        }
        // Replaces whatever lines the array held before, so the previous order's address does not
        // carry over.
        cItens.setConjuntoDeCampos(itens);
    }
}
