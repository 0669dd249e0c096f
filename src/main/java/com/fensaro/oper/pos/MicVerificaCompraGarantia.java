/*
 * Fills in delivery and holder data for complementary warranties sold with the last registered
 * product. Customer data comes from the credit-sale record in the CMOS, or from the
 * financial-product record. It is used only if it matches the identification the operator entered
 * by RG, CPF/CGC or card; otherwise a warranty record prefills the screen. The inherited
 * home-delivery screen is shown, and on OK its recipient data is copied into every warranty that
 * is not a financial product. The step returns 0 on OK, 1 on cancel or any other screen result,
 * and 2 when no warranty was sold.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaEntregaDomicilio;
import com.fensaro.components.pointOfSale.screens.TelaEntregaEmDomicilio;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class MicVerificaCompraGarantia extends MicExibeDadoCliente{
    
    
    /**
     * All state is shared through the GerenciadorCMOS: the client records, typed identification
     * and warranty list are read from it, and the rebuilt warranty list, reset flags or a null
     * CPF/CGC are written back to it.
     */
    public int processa(Componente componente, 
    					EventoTransicaoEstado evento, 
    					ParametroMacroOperacao parametros) throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        boolean apresentaDados = false;
		
        // The credit-sale client record is preferred, and the financial-product one is used only
        // when the former is null; either may still be null, so later uses of dados test it first.
        DadosClienteCrediario dados = null;
        if (cmos.getDadosClienteCrediario() == null)
            dados = cmos.getDadosClienteProdutoFinanceiro();
        else
            dados = cmos.getDadosClienteCrediario();
        
        // modos de identificacao: "2" RG, "3" CPF/CGC, "5" cartao
        if (cmos.getIdentificacaoCliente() != null){
            // apresentaDados becomes true only when the stored document equals the typed
            // identification; RG is compared trimmed and ignoring case.
            if (cmos.getModoIdentificacaoCliente().equals("2")){
                if ((dados != null) && (dados.getRg() != null) && (dados.getRg().trim().equalsIgnoreCase(cmos.getIdentificacaoCliente().trim())))
                    apresentaDados = true;
            }
            else if (cmos.getModoIdentificacaoCliente().equals("3")) {
                // For CPF/CGC the typed value goes through StringUtil.zerosEsquerda and then
                // completeStringZERO with length 14 before being compared, ignoring case, with the
                // trimmed stored value.
                if ((dados != null) && (dados.getCpfCgc() != null) && (dados.getCpfCgc().trim().equalsIgnoreCase( StringUtil.completeStringZERO(StringUtil.zerosEsquerda(cmos.getIdentificacaoCliente()), 14) ))){
                    apresentaDados = true;
                }
            }
            else if (cmos.getModoIdentificacaoCliente().equals("5")) {
                // Card mode normalizes the typed code the same way as CPF/CGC and compares it with
                // the stored card code.
                if ((dados != null) && (dados.getCodCartao() != null) && (dados.getCodCartao().trim().equalsIgnoreCase( StringUtil.completeStringZERO(StringUtil.zerosEsquerda(cmos.getIdentificacaoCliente()), 14) ))){
                    apresentaDados = true;
                } 
    	
            }
            
            // When the first record did not match, the financial-product record is tried with the
            // same three rules. dados is replaced by that record even when it does not match, so
            // the card code read further down comes from it.
            if (!apresentaDados){
                if (cmos.getDadosClienteProdutoFinanceiro() != null){
                    dados = cmos.getDadosClienteProdutoFinanceiro();
                    if (cmos.getModoIdentificacaoCliente().equals("2")){
                        if ((dados.getRg() != null) && (dados.getRg().trim().equalsIgnoreCase(cmos.getIdentificacaoCliente().trim())))
                            apresentaDados = true;
                    }
                    else if (cmos.getModoIdentificacaoCliente().equals("3")) {
                        if ((dados.getCpfCgc() != null) && (dados.getCpfCgc().trim().equalsIgnoreCase( StringUtil.completeStringZERO(StringUtil.zerosEsquerda(cmos.getIdentificacaoCliente()), 14)))){
                    		apresentaDados = true;
                        }
                    }
                    else if (cmos.getModoIdentificacaoCliente().equals("5")) {
                        if ((dados != null) && (dados.getCodCartao() != null) && (dados.getCodCartao().trim().equalsIgnoreCase( StringUtil.completeStringZERO(StringUtil.zerosEsquerda(cmos.getIdentificacaoCliente()), 14) ))){
                            apresentaDados = true;
                        } 
            	
                    }
                }
            }
        }
        
        // Everything in this block runs only when the CMOS marks a warranty as sold with the last
        // registered product.
        if (cmos.getVendeuGarantiaUltimoProdutoRegist()){
            int status = 0;
            // Stays null when there is no sales order; the prefill then has no CPF/CGC, and in the
            // non-matching case no name, RG, address or phone.
            DadosGarantiaComplementar dadosGarantiaComplementar = null;
            if (cmos.getPedidoVenda() != null){
                // With a sales order present, the first warranty is the starting value, so the
                // list must hold at least one element here. The loop then looks for a
                // financial-product warranty whose document equals the CMOS CPF/CGC.
                dadosGarantiaComplementar = (DadosGarantiaComplementar) cmos.getGarantiasComplementares().get(0);
                Enumeration e = cmos.getGarantiasComplementares().elements();
                // procura a garantia de produto financeiro do documento do cliente
                while(e.hasMoreElements()) {
                    dadosGarantiaComplementar = (DadosGarantiaComplementar) e.nextElement();
                    if ((dadosGarantiaComplementar.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel) &&
                            (verificaProdutoFinanceiro(((GarantiaComplementarExtensivel)dadosGarantiaComplementar.getGarantiaComplementar()).getTipoGarantia()+"")) &&
                            (dadosGarantiaComplementar.getNumeroDocumento() != null) && (cmos.getCpfCgc() != null) && (cmos.getCpfCgc().toString() != null) &&
                            (dadosGarantiaComplementar.getNumeroDocumento().trim().equals(cmos.getCpfCgc().toString().trim())) ){
                        
                        // Breaking keeps the matching record. Without a match the loop leaves the
                        // last element in place, so for a list [A, B] with no match, B is used.
                        break;
                    }
                }
            }
            
            Telefone telefone = null;
            Endereco endereco = null;
            String nomeCliente = "";
            String rg = "";
            
            // Matched customer data takes priority: address, phone, RG and name come from dados.
            // An exception while copying the address is only logged, and the fields set before it
            // are kept.
            if ((dados != null) && (dados.getNomeCliente() != null) && (apresentaDados)){
                if (endereco == null){
                    endereco = new Endereco();
                    if (dados != null ){
                        try {
                            endereco.setLogradouro("", dados.getEndereco());
                            endereco.setBairro((dados.getBairro()));
                            endereco.setCEP((dados.getCep()));
                            endereco.setCidade((dados.getCidade()));
                            endereco.setNumero((int)dados.getNumeroLogradouro(), 0);
                            endereco.setUF((dados.getUfEnd()));
                        }
                        catch(Exception e){
                            CSIDebug.println(e);
                        }
                    }
                }
                if (telefone == null){
                    String ddd = "";
                    String numero = "";
                    // If the numbers cannot be read, DDD and number stay empty. A Telefone
                    // rejected by its constructor leaves telefone null, so the screen gets no
                    // phone.
                    try {
                        ddd = Integer.toString(dados.getNumeroDDD());
                        numero = Long.toString(dados.getNumeroTelefone());
                    }
                    catch(Exception e){
                    }
                    try {
                        telefone = new Telefone(ddd, numero, "");
                    }
                    catch(ExcecaoStringInvalido e){
                    }
                }
                
                if ((rg == null) || (rg.equals("")))
                    rg = dados.getRg();
                
                if ((nomeCliente == null) || (nomeCliente.equals("")))
                    nomeCliente = dados.getNomeCliente();
            }
            else {
                // Without a matched customer, the chosen warranty record supplies the data, and
                // its RG and name are also written back into that same record.
                if ((dadosGarantiaComplementar != null)){
                    if (endereco == null){
                        endereco = new Endereco();
                        try {
                            endereco.setLogradouro("", dadosGarantiaComplementar.getEndereco().getLogradouro() );
                            endereco.setBairro(dadosGarantiaComplementar.getEndereco().getBairro());
                            endereco.setCEP(dadosGarantiaComplementar.getEndereco().getCEP());
                            endereco.setCidade(dadosGarantiaComplementar.getEndereco().getCidade());
                            endereco.setNumero(dadosGarantiaComplementar.getEndereco().getNumero(), 0);
                            endereco.setUF(dadosGarantiaComplementar.getEndereco().getUF());
                        }
                        catch(Exception e){
                            CSIDebug.println(e);
                        }
                    }
                    if (telefone == null){
                        String ddd = "";
                        String numero = "";
                        try {
                            ddd = dadosGarantiaComplementar.getTelefone().getDDD();
                            numero = dadosGarantiaComplementar.getTelefone().getNumero();
                        }
                        catch(Exception e){
                        }
                        try{
                            telefone = new Telefone(ddd, numero, "");
                        }
                        catch(Exception e){
                        }
                    }
                    if ((rg == null) || (rg.equals("")))
                        rg = dadosGarantiaComplementar.getRg();
                    dadosGarantiaComplementar.setRg(rg);
                    
                    if ((nomeCliente == null) || (nomeCliente.equals(""))){
                        nomeCliente = dadosGarantiaComplementar.getNomeCliente();
                        dadosGarantiaComplementar.setNomeCliente(nomeCliente);  
                    }
                }
            }
            // Builds the prefill record for the screen. CPF/CGC is taken only from the warranty
            // record, never from dados, and the phone is stored as the DDD followed by the number.
            DadosClienteCrediario dadosClienteCrediario = new DadosClienteCrediario();
            dadosClienteCrediario.setNomeCliente(nomeCliente);
            dadosClienteCrediario.setRg(rg);
            
            if ((dadosGarantiaComplementar != null) && (dadosGarantiaComplementar.getCpfcgc() != null))
                dadosClienteCrediario.setCpfCgc(dadosGarantiaComplementar.getCpfcgc().toString());
  
            if (endereco != null){
                dadosClienteCrediario.setEndereco(endereco.getLogradouro());
                dadosClienteCrediario.setBairro(endereco.getBairro());
                dadosClienteCrediario.setCep(endereco.getCEP());
                dadosClienteCrediario.setCidade(endereco.getCidade());
                dadosClienteCrediario.setUfEnd(endereco.getUF());
            }
            if (telefone != null)
                dadosClienteCrediario.setTelefone(telefone.getDDD() + telefone.getNumero());
            
            // The inherited exibeTelaEntregaDomicilio shows the home-delivery screen with this
            // prefill, and its result chooses one of the three branches below.
            RetornoTelaEntregaDomicilio retornoTela = exibeTelaEntregaDomicilio(componente, dadosClienteCrediario, true);
            
            // Only an OK press that also carries delivery information updates the warranties.
            if ((retornoTela != null) && (retornoTela.getInformacoesEntregaExtensivel() != null) && (retornoTela.getTipoRetorno() == TelaEntregaEmDomicilio.RETORNO_BUTTON_OK)){
                Object objetoCodigoPessoa = null;
                CodigoPessoa cpfcgc = null;
                try {
                    // When verificarCodigoCliente rejects the typed CPF/CGC with ExcecaoLocal, the
                    // value becomes null and is stored as null on the warranties.
                    objetoCodigoPessoa = verificarCodigoCliente(retornoTela.getInformacoesEntregaExtensivel().getCpfCgc());
                }
                catch(ExcecaoLocal ex){
                    objetoCodigoPessoa = null;
                }
                
                if (objetoCodigoPessoa != null)
                    cpfcgc = (CodigoPessoa) objetoCodigoPessoa;
                
                Telefone telefoneRetorno = null;
                try {
                    String ddd = "";
                    String numero = "";
                    try {
                        // The first three characters become the DDD and the rest the number. With
                        // no phone typed, the default of eleven zeros gives DDD "000" and number
                        // "00000000". A substring failure is logged and leaves both values empty.
                        String telefoneTemp = "00000000000";
                    		if (retornoTela.getInformacoesEntregaExtensivel().getTelefone()!=null){
							telefoneTemp = retornoTela.getInformacoesEntregaExtensivel().getTelefone().trim();
							telefoneTemp = StringUtil.completeStringZERO(telefoneTemp, 12);
                    		}
    							ddd = telefoneTemp.substring(0, 3); 
		    					numero = telefoneTemp.substring(3);
                    }
                    catch(Exception e){
                        CSIDebug.println("MicVerificaCompraGarantia :: processa :: Telefone (Exception)");
                        CSIDebug.println(e);
                    }
                    // If Telefone rejects the values, telefoneRetorno stays null, and the
                    // warranties receive that null.
                    telefoneRetorno  = new Telefone (ddd, numero, "");
                }        
                catch(ExcecaoStringInvalido e){
                    CSIDebug.println("MicVerificaCompraGarantia :: processa :: Telefone (ExcecaoStringInvalido)");
                    CSIDebug.println(e);
                }		
                rg = retornoTela.getInformacoesEntregaExtensivel().getRg();
                if (rg == null)
                    rg = "";
                
                // The card code comes from dados when it has one. Otherwise it comes from the
                // sales order's client when that client is a ClienteTransacaoExtensivel with its
                // own card number; failing both, it stays empty.
                String codCartao = "";
                if ((dados != null) && (dados.getCodCartao() != null)){
                    codCartao = dados.getCodCartao().trim();
                }
                else if ((cmos.getPedidoVenda() != null) && (cmos.getPedidoVenda().getClientePedido() != null ) && (cmos.getPedidoVenda().getClientePedido() instanceof ClienteTransacaoExtensivel) &&
                        (((ClienteTransacaoExtensivel)cmos.getPedidoVenda().getClientePedido()).getNumCartaoProprio() != null) )
                    codCartao = ((ClienteTransacaoExtensivel)cmos.getPedidoVenda().getClientePedido()).getNumCartaoProprio().trim();
    			
                // Every warranty is kept in its original order. Only those that are not financial
                // products receive the recipient name, CPF/CGC, delivery address, phone, RG and
                // card code from the screen.
                Vector novoVetor = new Vector();
                for (int i = 0; i < cmos.getGarantiasComplementares().size(); i++){
                    DadosGarantiaComplementar dadosGarantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(i);
                    if (!(verificaProdutoFinanceiro( dadosGarantia.getGarantiaComplementar().getTipoGarantia()))){
                        dadosGarantia.setNomeCliente(retornoTela.getInformacoesEntregaExtensivel().getNomeRecebedor());
                        dadosGarantia.setCpfcgc(cpfcgc);
                        dadosGarantia.setEndereco(retornoTela.getInformacoesEntregaExtensivel().getEnderecoEntrega());
                        dadosGarantia.setTelefone(telefoneRetorno);
                        dadosGarantia.setRg(rg);
                        dadosGarantia.setCodigoCliente(codCartao);
                    }
                    novoVetor.add(dadosGarantia);
                }
				
                // The rebuilt vector replaces the CMOS list. The sold-warranty flag and the
                // financial-product quantity are then reset, and the step returns 0.
                cmos.setGarantiasComplementares(novoVetor);
                status = 0;
                cmos.setVendeuGarantiaUltimoProdutoRegist(false);
                cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
            }
            else if ((retornoTela != null) && (retornoTela.getTipoRetorno() == TelaEntregaEmDomicilio.RETORNO_BUTTON_CANCEL)){
                cmos.setCpfCgc(null);
                status = 1;
            }
            else {
                cmos.setCpfCgc(null);
                status = 1;
            }
            
            return status;
        }
        // When no warranty was sold, the same flag and quantity are reset and 2 is returned.
        cmos.setVendeuGarantiaUltimoProdutoRegist(false);
        cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
        return 2;
    }
    
    
    /**
     * Returns true when tipo appears in any of four comma-separated code lists read from
     * ParametrosGeraisPDV on every call. Matching is exact and untrimmed: for a list "10, 20" the
     * second entry is " 20", so "20" does not match.
     */
    public boolean verificaProdutoFinanceiro(String tipo){
        String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
        List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
        String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
        List colecaoInstalaBem= Arrays.asList(constantesInstalaBem.split(","));
        String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
        List colecaoCasaMobiliada= Arrays.asList(constantesCasaMobiliada.split(","));
        String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
        List colecaoProtecaoMais= Arrays.asList(constantesProtecaoMais.split(","));
        
        if ((colecaoAssistencia == null) || (colecaoInstalaBem == null) || (colecaoCasaMobiliada == null) || (colecaoProtecaoMais == null))
            return false;
        else if ( (colecaoAssistencia.contains(tipo)) || (colecaoInstalaBem.contains(tipo)) || (colecaoCasaMobiliada.contains(tipo)) || (colecaoProtecaoMais.contains(tipo)) )
            return true;
        else
            return false;
        
    }
    
}
