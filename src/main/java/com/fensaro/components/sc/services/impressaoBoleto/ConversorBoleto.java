/*
 * Converts a boleto XML file into a PDF of bank payment slips using the JBoleto library.
 * gerarDadosBoleto parses the file with JDOM and checks that the root is named boleto. It hands
 * each banco, cliente, contrato and parcelas child to a helper, and the helpers all fill one
 * shared DadosExtratoBoleto and its inner Contrato. gerarBoleto then copies customer, assignor and
 * per-installment fields from that object into a JBoletoBean, adds one slip for each open
 * installment and writes the PDF. The helpers depend on document order, because parcelas builds
 * its Parcela objects from the Contrato that an earlier banco or contrato child created.
 */
package com.fensaro.components.sc.services.impressaoBoleto;

import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.FileInputStream;
import java.util.List;
import java.util.Vector;

import org.jboleto.JBoleto;
import org.jboleto.JBoletoBean;
import org.jboleto.control.PDFGenerator;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Extends PDFGenerator, but the PDF in gerarBoleto is produced through a separate JBoleto
 * instance.
 */
public class ConversorBoleto extends PDFGenerator{

    /**
     * Reads the XML at path and writes nomeArqvuivo, passing qtdBoletoPagina unchanged to every
     * JBoleto.addBoleto call as the number of slips per page.
     */
    public void gerarBoleto(String path, String nomeArqvuivo, int qtdBoletoPagina) throws JDOMException, Exception{
        
        DadosExtratoBoleto dados = gerarDadosBoleto(path);

        JBoletoBean jBoletoBean = new JBoletoBean();

        // The document date and the processing date both come from a Data built with no arguments,
        // joined with slashes in day/month/year order.
        Data data = new Data();
        String dataFormatada = new StringBuffer()
        .append(data.getDia())
        .append("/")
        .append(data.getMes())
        .append("/")
        .append(data.getAno())
        .toString();

        jBoletoBean.setDataDocumento( dataFormatada);
        jBoletoBean.setDataProcessamento( dataFormatada );

        // Name, street and district come from the cliente tag; street and district are read from
        // the Endereco that processaAtributosTagCliente built.
        jBoletoBean.setNomeSacado( dados.getNomeCliente() );
        jBoletoBean.setEnderecoSacado( dados.getEnderecoCliente().getLogradouro() );
        jBoletoBean.setBairroSacado( dados.getEnderecoCliente().getBairro() );
        jBoletoBean.setEspecieDocumento( "OUTROS" );
        jBoletoBean.setTurma( "" );

        jBoletoBean.setEspecieMoeda( dados.getMoeda() );

        if( dados != null ){
            // The Contrato exists only if a banco or contrato child was handled; when neither was
            // present, nothing is added and no file is written.
            DadosExtratoBoleto.Contrato contrato = dados.getDadosContrato();
            if(contrato != null){
                jBoletoBean.setCedente( contrato.getCedente() );
                jBoletoBean.setAgencia( contrato.getAgenciaCedente() );
                // Carteira is taken from the usoBanco element inside banco, not from the contrato
                // tag.
                jBoletoBean.setCarteira( dados.getCarteira() );
                jBoletoBean.setContaCorrente(contrato.getContaCorrenteCedente());
                jBoletoBean.setDvContaCorrente((contrato.getDigitoContaCorrenteCedente())+"");
                jBoletoBean.setLocalPagamento(contrato.getLocalPagamento());
    
                
                DadosExtratoBoleto.Contrato.Parcela[] parcelas = contrato.getParcelas();
                
                // One JBoleto collects the slips for every qualifying installment and is written
                // once, after the loop.
                JBoleto jBoleto =  new JBoleto();
                
                for(int j=0;j<parcelas.length; j++){

                    DadosExtratoBoleto.Contrato.Parcela parcela = parcelas[j];
                    // Only installments that have a due date and no payment date get a slip; a
                    // parcela whose data_vcto was missing or malformed has no due date, so it is
                    // skipped.
                    if(parcela != null && parcela.getDataVencimento() != null && parcela.getDataPagamento() == null){

                        // Builds the factor-and-amount field: separators are stripped from the
                        // value text, the result is zero-padded to 10 characters, and the due-date
                        // factor goes in front. For example, a value whose text is 150.00 becomes
                        // 15000 and is then padded to ten characters; with a factor of 3900, the
                        // field reads 3900 followed by those ten characters.
                        String valorTemp = StringUtil.removeChar( parcela.getValorParcela().toString(),',');
                        valorTemp = StringUtil.removeChar(valorTemp,'.');
                        String campoFatorValor = new StringBuffer()
                        .append(parcela.getFatorVencimento())
                        .append(StringUtil.completeStringZERO(valorTemp, 10))
                        .toString();
                        // The typed line printed on the slip is the linha_digitavel attribute,
                        // then a space, then the factor-and-amount field.
                        jBoletoBean.setLinhaDigitavel(new StringBuffer()
							   .append(parcela.getLinhaDigitavel())
							   .append(" ")
							   .append(campoFatorValor)
							   .toString());
                        jBoletoBean.setValorBoleto( parcela.getValorParcela().toString() );
                        // The nosso numero is passed with its own length as the width, so this
                        // code imposes no fixed size.
                        jBoletoBean.setNossoNumero( parcela.getNossoNumero(), parcela.getNossoNumero().length() );
                        jBoletoBean.setCodigoBarras( parcela.getCodigoBarras() );

                        // The due date uses the same day/month/year, slash-joined form as the
                        // document date.
                        jBoletoBean.setDataVencimento(new StringBuffer()
							      .append(parcela.getDataVencimento().getDia())
							      .append("/")
							      .append(parcela.getDataVencimento().getMes())
							      .append("/")
							      .append(parcela.getDataVencimento().getAno())
							      .toString());

                        // The discount is fixed at "0" for every slip, and the installment number
                        // is turned into text by appending it to a buffer.
                        jBoletoBean.setDesconto("0");
                        jBoletoBean.setParcela(new StringBuffer()
					       .append(parcela.getNumeroParcela())
					       .append("")
					       .toString());
                        
                        // Each installment gets a fresh instruction list, so messages don't carry
                        // over between slips. Boleto-wide messages from banco/instrucoes come
                        // first, then the messages attached to this installment; either array may
                        // be null and is then skipped.
                        Vector instrucoes = new Vector();
                        if( dados.getMensagensBoleto() != null){
                            for(int i=0; i<dados.getMensagensBoleto().length; i++){
                                instrucoes.add(dados.getMensagensBoleto()[i]);                        
                            }
                        }   
                        
                        if( parcela.getMensagensCobranca() != null){
                            for(int i=0; i<parcela.getMensagensCobranca().length; i++){
                                instrucoes.add(parcela.getMensagensCobranca()[i]);                        
                            }       
                        }
                            
                        jBoletoBean.setInstrucoes( instrucoes );
                        // The same JBoletoBean instance is refilled on each pass and added with
                        // JBoleto's bank layout constant and the per-page count.
                        jBoleto.addBoleto( jBoletoBean, JBoleto.BRADESCO,qtdBoletoPagina);
                    }

                }
                
                
                // This call also runs when no installment qualified for a slip.
                jBoleto.writeToFile( nomeArqvuivo );

            }
        }
        
    }

    /**
     * Converts a fixed local XML file into a fixed output file with three slips per page, and
     * prints any exception.
     */
    public static void main(String[] args) {
	    ConversorBoleto convs = new ConversorBoleto();
        try {
            convs.gerarBoleto( "c:/Boleto_0501054207801_778138083_20080403145406.xml","bradesco.pdf", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}



    /**
     * If parsing fails (for example a missing file or malformed XML), the error is logged and
     * printed and jdom stays null. In that case an empty DadosExtratoBoleto is returned instead of
     * throwing; a root not named boleto does raise JDOMException.
     */
    public DadosExtratoBoleto gerarDadosBoleto(String path) throws JDOMException{
        
        Document jdom = null;
        DadosExtratoBoleto dados = new DadosExtratoBoleto();
        try {
            SAXBuilder builder = new SAXBuilder();
            // external entities are not resolved from the input file
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            jdom = builder.build(new FileInputStream( path ));
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer()
                .append("ConversorBoleto :: gerarDadosBoleto :: Exception:: ")
                .append(e)
                .toString());
            e.printStackTrace();
        } 

        if (jdom != null){    
            Element elementoRaiz = jdom.getRootElement();
            String elementoPricipal ="";
            if(elementoRaiz != null){        
                CSIDebug.println(new StringBuffer()
                    .append("ConversorBoleto :: Elemento raiz :: gerarDadosBoleto :: ")
                    .append(elementoRaiz.toString())
                    .toString());

                CSIDebug.println(new StringBuffer()
                    .append("ConversorBoleto :: Elemento raiz :: gerarDadosBoleto :: ")
                    .append(elementoRaiz.getName())
                    .toString());

                elementoPricipal = elementoRaiz.getName();
            }

            // The root name is compared ignoring case, so Boleto or BOLETO is accepted; when there
            // is no root element, elementoPricipal stays empty and also fails this check.
            if(!elementoPricipal.equalsIgnoreCase("boleto")){
                throw new JDOMException("XML Invalido. Root do documento deveria ser boleto.");
            }
            
            // Children are handled in document order and unknown names are ignored; parcelas must
            // come after banco or contrato, because its handler creates each Parcela from the
            // existing Contrato.
            List elementos = elementoRaiz.getChildren();
            for (int i=0; i<elementos.size(); i++){
                Element elFilhos = (Element)elementos.get(i);
                String nomeFilho = elFilhos.getName();
                CSIDebug.println(new StringBuffer()
                        .append("ConversorBoleto ::Filhos da TAG <<BOLETO>> :: ")
                        .append(elFilhos.getName())
                        .toString());

                if(nomeFilho.equalsIgnoreCase("banco")){
                    processaAtributosTagBanco(elFilhos,dados);
                }else if (nomeFilho.equalsIgnoreCase("cliente")){
                    processaAtributosTagCliente(elFilhos,dados);
                }else if (nomeFilho.equalsIgnoreCase("contrato")){
                    processaAtributosTagContrato(elFilhos,dados);
                }else if (nomeFilho.equalsIgnoreCase("parcelas")){
                    processaAtributosTagParcelas(elFilhos,dados);
                }

            }

        }
        
        return dados;
    }
    
    /**
     * Puts bank data on dados and assignor data on its Contrato, creating the Contrato if none
     * exists yet and storing it back at the end. This lets banco and contrato appear in either
     * order while sharing one object.
     */
    private void processaAtributosTagBanco(Element elemento,DadosExtratoBoleto dados) {
        Element tagBanco = elemento;
        DadosExtratoBoleto.Contrato dadosContrato = null;
        if(dados.getDadosContrato()== null){
            dadosContrato = dados.new Contrato();
        }else{
            dadosContrato = dados.getDadosContrato();
        }

        if (tagBanco != null){
            List elFilhos = tagBanco.getChildren();
            for (int i=0; i<elFilhos.size(); i++){
                Element elemetoFilho = (Element)elFilhos.get(i);
                String nomeElemento = elemetoFilho.getName();
                CSIDebug.println(new StringBuffer()
                                .append("ConversorBoleto :: processaAtributosTagBanco :: Elemento :: ")
                                .append(nomeElemento)
                                .toString());
                
                if(nomeElemento.equalsIgnoreCase("dadosAgencia")){
                    String nome = elemetoFilho.getAttributeValue("nome");
                    dados.setNomeBanco(nome);
                    String numero = elemetoFilho.getAttributeValue("numero");          
                    // Numeric attributes that are missing or not integers are ignored by the empty
                    // catches here and below, so the setter is not called and the field keeps its
                    // previous value.
                    try{
                        dados.setNumeroBanco(Integer.parseInt(numero));
                    }catch(Exception e){}
                    String digito = elemetoFilho.getAttributeValue("digito");
                    try{
                        dados.setDigitoBanco(Integer.parseInt(digito));
                    }catch(Exception e){}
                    String agencia_cedente = elemetoFilho.getAttributeValue("agencia_cedente");
                    dadosContrato.setAgenciaCedente(agencia_cedente);
                    String digito_agencia = elemetoFilho.getAttributeValue("digito_agencia");
                    try{
                        dadosContrato.setDigitoAgenciaCedente(Integer.parseInt(digito_agencia));
                    }catch(Exception e){}
                    String nome_cedente = elemetoFilho.getAttributeValue("nome_cedente");
                    dadosContrato.setCedente(nome_cedente);
                    String cod_cedente = elemetoFilho.getAttributeValue("cod_cedente");
                    // cod_cedente is kept as text and becomes the account number printed on the
                    // slip; its check digit is parsed separately.
                    dadosContrato.setContaCorrenteCedente(cod_cedente);
                    String digito_cod = elemetoFilho.getAttributeValue("digito_cod");
                    try{
                        dadosContrato.setDigitoContaCorrenteCedente(Integer.parseInt(digito_cod));
                    }catch(Exception e){}
                }
                else if(nomeElemento.equalsIgnoreCase("usoBanco")){
                    // In usoBanco, the payment place goes to the Contrato and the other attributes
                    // go to dados; moeda later becomes the slip's currency species.
                    String local_pagamento = elemetoFilho.getAttributeValue("local_pagamento");
                    dadosContrato.setLocalPagamento(local_pagamento);
                    String uso_banco = elemetoFilho.getAttributeValue("uso_banco");
                    dados.setUsoBanco(uso_banco);
                    String aceite = elemetoFilho.getAttributeValue("aceite");
                    dados.setAceite(aceite);
                    String cip = elemetoFilho.getAttributeValue("cip");
                    dados.setCip(cip);
                    String carteira = elemetoFilho.getAttributeValue("carteira");
                    dados.setCarteira(carteira);
                    String moeda = elemetoFilho.getAttributeValue("moeda");
           
                    dados.setMoeda(moeda);
                }
                else if(nomeElemento.equalsIgnoreCase("instrucoes")){
                    // The array has one slot per child element, and a child not named instrucao
                    // leaves its slot null. These become the boleto-wide messages that gerarBoleto
                    // lists before each installment's own.
                    List elemetosInstrucoes = elemetoFilho.getChildren();
                    String[] instrucoes = new String[elemetosInstrucoes.size()];
                    for(int j=0; j<elemetosInstrucoes.size(); j++){
                        Element elemetoFilhoInstrucao = (Element)elemetosInstrucoes.get(j);
                        String nomeElementoInstrucao =  elemetoFilhoInstrucao.getName();
                        CSIDebug.println(new StringBuffer()
                                        .append("ConversorBoleto :: processaAtributosTagBanco :: nomeElementoInstrucao :: ")
                                        .append(nomeElementoInstrucao)
                                        .toString());
                        if(nomeElementoInstrucao.equalsIgnoreCase("instrucao")){
                            elemetoFilhoInstrucao.getAttributeValue("id");
                            String txt = elemetoFilhoInstrucao.getAttributeValue("txt");
                            instrucoes[j] = txt;
                        }
                    }
                    dados.setMensagensBoleto(instrucoes);
                }
            }
        }
        dados.setDadosContrato(dadosContrato);
    }    

    /**
     * Copies the cliente attributes directly from the tag; codigo and digito are stored as the
     * card code and card digit.
     */
    private void processaAtributosTagCliente(Element elemento,DadosExtratoBoleto dados) {
        Element tagCliente = elemento;
        if (tagCliente != null){
            String codigo = tagCliente.getAttributeValue("codigo");
            dados.setCodigoCartao(codigo);
            String digito = tagCliente.getAttributeValue("digito");
            dados.setDigitoCartao(digito);
            String nome = tagCliente.getAttributeValue("nome");
            dados.setNomeCliente(nome);
            // Any exception while building the Endereco is swallowed and leaves the address unset;
            // gerarBoleto later reads the street and district from it.
            try{
                String endereco = tagCliente.getAttributeValue("endereco");
                Endereco novoEndereco = new Endereco();
                novoEndereco.setLogradouro("",endereco);
                String bairro = tagCliente.getAttributeValue("bairro");
                novoEndereco.setBairro(bairro);
                dados.setEnderecoCliente(novoEndereco);
            }catch(Exception e){}
            
        }   
    }    
    
    /**
     * Reuses or creates the shared Contrato in the same way as the banco handler, and stores it
     * back after setting the contract number.
     */
    private void processaAtributosTagContrato(Element elemento, DadosExtratoBoleto dados){
        Element tagContrato = elemento;
        if (tagContrato != null){
        
            DadosExtratoBoleto.Contrato dadosContrato = null;
            if(dados.getDadosContrato()== null){
                dadosContrato = dados.new Contrato();
            }else{
                dadosContrato = dados.getDadosContrato();
            }
            String numero_contrato = tagContrato.getAttributeValue("numero_contrato");
            dadosContrato.setNumeroContrato(numero_contrato);
            String data_emissao = tagContrato.getAttributeValue("data_emissao");
            // data_emissao is read as yyyyMMdd: characters 0-3 are the year, 4-5 the month and 6-7
            // the day, passed to Data as day, month, year. A missing, short or non-numeric value
            // leaves the emission date unset.
            try{
                String ano = data_emissao.substring(0,4);
                String mes = data_emissao.substring(4,6);
                String dia = data_emissao.substring(6,8);
                Data data = new Data(Integer.parseInt(dia),Integer.parseInt(mes),Integer.parseInt(ano));
                dados.setDataEmissao(data);
            }catch(Exception e){}
            String especie_docto = tagContrato.getAttributeValue("especie_docto");
            dados.setEspecieDocto(especie_docto);
            dados.setDadosContrato(dadosContrato);    
        }
    }

    /**
     * Each parcela child becomes a Parcela, and each instrucoes child becomes one message array;
     * after the loop, the two lists are paired by position.
     */
    private void processaAtributosTagParcelas(Element elemento,DadosExtratoBoleto dados) {
        Element tagBanco = elemento;
        if (tagBanco != null){
            List elFilhos = tagBanco.getChildren();
            DadosExtratoBoleto.Contrato.Parcela parcela = null;
            Vector vetorParcelas = new Vector();
            Vector vetorInstrucoes = new Vector();
            for (int i=0; i<elFilhos.size(); i++){
                Element elemetoFilho = (Element)elFilhos.get(i);
                String nomeElemento = elemetoFilho.getName();
                CSIDebug.println(new StringBuffer()
                                .append("ConversorBoleto :: processaAtributosTagParcelas :: Elemento :: ")
                                .append(nomeElemento)
                                .toString());
                
                if(nomeElemento.equalsIgnoreCase("parcela")){
                    parcela = dados.getDadosContrato().new Parcela();
                    String id = elemetoFilho.getAttributeValue("id");
                    try{
                        parcela.setNumeroParcela(Integer.parseInt(id));
                    }catch(Exception e){}
                    
                    String nosso_numero = elemetoFilho.getAttributeValue("nosso_numero");          
                    parcela.setNossoNumero(nosso_numero);
                    String linha_digitavel = elemetoFilho.getAttributeValue("linha_digitavel");
                    parcela.setLinhaDigitavel(linha_digitavel);
                    String fator_vencimento = elemetoFilho.getAttributeValue("fator_vencimento");
                    try{
                        parcela.setFatorVencimento(Integer.parseInt(fator_vencimento));
                    }catch(Exception e){}
                    String valor = elemetoFilho.getAttributeValue("valor");
                    parcela.setValorParcela(new CSIBigDecimal(valor));
                    String data_vcto = elemetoFilho.getAttributeValue("data_vcto");
                    // Uses the same yyyyMMdd layout as data_emissao; if parsing fails, the
                    // installment has no due date, and gerarBoleto prints no slip for it.
                    try{
                        String ano = data_vcto.substring(0,4);
                        String mes = data_vcto.substring(4,6);
                        String dia = data_vcto.substring(6,8);
                        Data data = new Data(Integer.parseInt(dia),Integer.parseInt(mes),Integer.parseInt(ano));
                        parcela.setDataVencimento(data);
                    }catch(Exception e){}
                    String codigo_barras = elemetoFilho.getAttributeValue("codigo_barras");
                    parcela.setCodigoBarras(codigo_barras);
                    
                    vetorParcelas.add(parcela);
                }
                else if(nomeElemento.equalsIgnoreCase("instrucoes")){
                    List elemetosInstrucoes = elemetoFilho.getChildren();
                    String[] instrucoes = new String[elemetosInstrucoes.size()];
                    for(int j=0; j<elemetosInstrucoes.size(); j++){
                        Element elemetoFilhoInstrucao = (Element)elemetosInstrucoes.get(j);
                        String nomeElementoInstrucao =  elemetoFilhoInstrucao.getName();
                        CSIDebug.println(new StringBuffer()
                                        .append("ConversorBoleto :: processaAtributosTagParcelas :: nomeElementoInstrucao :: ")
                                        .append(nomeElementoInstrucao)
                                        .toString());
                        if(nomeElementoInstrucao.equalsIgnoreCase("instrucao")){
                            elemetoFilhoInstrucao.getAttributeValue("id");
                            String txt = elemetoFilhoInstrucao.getAttributeValue("txt");
                            instrucoes[j] = txt;
                        }
                    }
                    vetorInstrucoes.add(instrucoes);
                }
            }
            // The i-th parcela gets the i-th instrucoes block counted in document order,
            // regardless of where the blocks sit among the children. For example, parcela,
            // parcela, instrucoes, instrucoes gives the first block to the first parcela and the
            // second to the second. The new array replaces any installments already on the
            // Contrato.
            DadosExtratoBoleto.Contrato.Parcela[] conjuntoParcela = new DadosExtratoBoleto.Contrato.Parcela[vetorParcelas.size()];
            for(int i=0; i<vetorParcelas.size(); i++){
                conjuntoParcela[i] = (DadosExtratoBoleto.Contrato.Parcela)vetorParcelas.get(i);
                conjuntoParcela[i].setMensagensCobranca((String[])vetorInstrucoes.get(i));
            }
            dados.getDadosContrato().setParcelas(conjuntoParcela);
        }   
    }  

}
