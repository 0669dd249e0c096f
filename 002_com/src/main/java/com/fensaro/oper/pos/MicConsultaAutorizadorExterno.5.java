package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosOverLimite;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MicConsultaAutorizadorExterno extends MicVendaProduto{
	protected String acaoPDV;
	
	
	
	/**
     * Metodo para preencher os dados do Cliente na CMOS a partir da mensagem
     * de resposta do autorizador externo (campos de tamanho fixo)
     * @param comp
     * @param dados
     * @param mensagemRecebida
     * @param idEvento
     */
    protected void preencheDadosClienteCrediario(Componente comp, DadosClienteCrediario dados, String mensagemRecebida, String idEvento) {
        ControladorPerifericos control = comp.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        
        // The layout is positional. Each field is cut from the front of mensagemRecebida, and the
        // remainder replaces it. Reading order is therefore the wire order, and moving or resizing
        // any cut shifts every field after it. Fields not wrapped in try (card, name, address and
        // similar) throw StringIndexOutOfBoundsException out of this method when the message is
        // too short.
        String codCartao = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setCodCartao(codCartao);
        
        String digitoCartao = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setDigitoCartao(digitoCartao);
        
        LogTrace.logTrace(".", "LogAcompanhamentoMensagem","Resposta da Mensagem 035 :: "+StringUtil.completeStringCHAR(codCartao+digitoCartao,25));
        
        String nomeCliente = mensagemRecebida.substring(0, 25);
        mensagemRecebida = mensagemRecebida.substring(25);
        dados.setNomeCliente(nomeCliente);
        
        String codBloqueio = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setCodBloqueio(codBloqueio);
        
        String valorDisponivel = mensagemRecebida.substring(0, 10);
        mensagemRecebida = mensagemRecebida.substring(10);
        
        try{
        	// The amount has two implied decimals. "0001234567" becomes "00012345.67", that is
        	// 12345.67. A non-numeric value falls back to zero.
        	String valFormatado = valorDisponivel.substring(0, 8) + "." + valorDisponivel.substring(8);
        	dados.setValLimiteDisponivel(new CSIBigDecimal(valFormatado));
        } catch(Exception e){
        	dados.setValLimiteDisponivel(new CSIBigDecimal("0"));
        }
        
        
        String valorAutonomiaVenda = mensagemRecebida.substring(0, 10);
        mensagemRecebida = mensagemRecebida.substring(10);
        
        try{
        	// Same implied two-decimal rule as the available limit, with zero as the fallback.
        	String valFormatado = valorAutonomiaVenda.substring(0, 8) + "." + valorAutonomiaVenda.substring(8);
        	dados.setValAutonomiaVenda(new CSIBigDecimal(valFormatado));
        } catch(Exception e){
        	dados.setValAutonomiaVenda(new CSIBigDecimal("0"));
        }
        
        String conceitoCliente = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setConceitoCliente(conceitoCliente);
        
        String adesaoSeguro = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setIndAdesaoSeguro(adesaoSeguro);
        
        String diaVencCartao = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setDiaVencCartao(diaVencCartao);
        
        String loja = mensagemRecebida.substring(0, 3);
        mensagemRecebida = mensagemRecebida.substring(3);
        dados.setLoja(loja);

        
        String cpfCnpjCliente = mensagemRecebida.substring(0, 14);
        mensagemRecebida = mensagemRecebida.substring(14);
        dados.setCpfCgc(cpfCnpjCliente);
        
        String rgCliente = mensagemRecebida.substring(0, 12);
        mensagemRecebida = mensagemRecebida.substring(12);
        dados.setRg(rgCliente);
        
        String uf = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setUfRG(uf);
        
        /*
         * Caso a operacao seja de Troca, Emissao ou Devolucao entao eh validado o RG do cliente, pois o numero contem
         * alguns caracteres que nao sao numericos, desta forma, eh efetuada tratativa para retirar estes caracteres
         */
    if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("TROCA") || cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA") ||
                cmos.getTipoDeOperacao().equals("EMISSAO") || cmos.getTipoDeOperacao().equals("TROCA_NFE") || cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS"))) {    	
            dados.setRg(retirarLetrasDoNumero(rgCliente));
		} else {
			dados.setRg(rgCliente);
		}
        CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: tipoDeOperacao :: " + cmos.getTipoDeOperacao());
        
        String endCliente = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setEndereco(endCliente);
        
        String bairroCliente = mensagemRecebida.substring(0, 15);
        mensagemRecebida = mensagemRecebida.substring(15);
        dados.setBairro(bairroCliente);
        
        String cidadeCliente = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setCidade(cidadeCliente);
        
        String cep = mensagemRecebida.substring(0, 8);
        mensagemRecebida = mensagemRecebida.substring(8);
        dados.setCep(cep);
        
        String ufEnd = mensagemRecebida.substring(0, 2);
        mensagemRecebida = mensagemRecebida.substring(2);
        dados.setUfEnd(ufEnd);
        
        String telefone = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setTelefone(telefone);
        
        String localCorrespondencia = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setLocalParaCorrespondencia(localCorrespondencia);
        
        String bloqueioCorrespondencia = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        dados.setBloqueioCorrespondencia(bloqueioCorrespondencia);
        
        String telefoneEmpresa = mensagemRecebida.substring(0, 13);
        mensagemRecebida = mensagemRecebida.substring(13);
        dados.setTelempresa(telefoneEmpresa);
        
        String motivoImpedimento = mensagemRecebida.substring(0, 40);
        mensagemRecebida = mensagemRecebida.substring(40);
        dados.setMotivocancelamento(motivoImpedimento);
        try{
	        String saldoDevedor = mensagemRecebida.substring(0, 10);
	        mensagemRecebida = mensagemRecebida.substring(10);
	        // Implied two decimals, for example "0000050000" gives 500.00. If the field is missing
	        // or invalid the balance becomes zero, and the cursor is not advanced when the cut
	        // itself fails.
	        String saldoDevedorFormatado = saldoDevedor.substring(0, 8) + "." + saldoDevedor.substring(8);
	        dados.setSaldoDevedor(new CSIBigDecimal(saldoDevedorFormatado));
        } catch(Exception e){
        	dados.setSaldoDevedor(new CSIBigDecimal("0"));
        }
        
        try{
	        String saldoSuperior = mensagemRecebida.substring(0, 10);
	        mensagemRecebida = mensagemRecebida.substring(10);
	        String saldoSuperiorFormatado = saldoSuperior.substring(0, 8) + "." + saldoSuperior.substring(8);
	        dados.setSaldoSuperior(new CSIBigDecimal(saldoSuperiorFormatado));
        } catch(Exception e){
        	dados.setSaldoSuperior(new CSIBigDecimal("0"));
        }
        
        // If the count is not numeric it stays 0, and its 2 characters are not consumed.
        int quantidadeDeCampanhas = 0;
        try {
            quantidadeDeCampanhas = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        if(quantidadeDeCampanhas > 0)
        {
            for (int i = 0; i < quantidadeDeCampanhas; i++)
            {
                // Loyalty campaigns in this part are only skipped, 8 + 10 = 18 characters each.
                // Their count is still kept and stored as the loyalty flag further down.
                mensagemRecebida = mensagemRecebida.substring(8);
                mensagemRecebida = mensagemRecebida.substring(10);
            }    
        }
        
        try {
            String codCartaoBandeirado = mensagemRecebida.substring(0, 19);
            mensagemRecebida = mensagemRecebida.substring(19);
            dados.setCodigoCartaoBand(codCartaoBandeirado);
        } catch (Exception e) {
        }
        
        // One character after the branded card code is skipped without being read. It must be
        // consumed so the municipality code starts at the right offset.
        mensagemRecebida = mensagemRecebida.substring(1);
        try {
            // The loyalty flag receives the campaign count read above, not a 0/1 value.
            dados.setFlagFidelizado(quantidadeDeCampanhas);
        } catch (Exception e) {
            dados.setFlagFidelizado(0);
        }
        
        // The municipality code is mandatory. A short message throws here.
        String codMunicipio = mensagemRecebida.substring(0, 7);
        mensagemRecebida = mensagemRecebida.substring(7);
        dados.setCodigoMunicipio(codMunicipio);
        
        int qtdMsgTeclado = 0;
        // A count that fails to parse leaves 0, so no keyboard messages are read.
        try {
            qtdMsgTeclado = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeMsgTeclado(qtdMsgTeclado);
        } catch (Exception e) {
        }
        
        try {
            if (qtdMsgTeclado != 0) {
                Vector msgTeclado = new Vector();
                for (int i = 0; i < qtdMsgTeclado; i++) {
                    String msgMensagemteclado = mensagemRecebida.substring(0, 40);
                    // Each keyboard message takes 43 characters in the message. Only the first 40
                    // are kept, and the remaining 3 are skipped so the next entry starts at the
                    // right offset.
                    mensagemRecebida = mensagemRecebida.substring(43);             
                    msgTeclado.add(msgMensagemteclado);
                }
                dados.setMsgTeclado(msgTeclado);
            } 
        } catch (Exception e) {
        }
        
        int qtdMsgTela = 0;
        try {
            qtdMsgTela = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeMsgTela(qtdMsgTela);
        } catch (Exception e) {
        }       
        try {
            if (qtdMsgTela != 0) {
                Vector msgTela = new Vector();
                for (int i = 0; i < qtdMsgTela; i++) {
                    String mensagemTela = mensagemRecebida.substring(0, 50);
                    msgTela.add(mensagemTela);
                    // Each screen message takes 53 characters. The first 50 are kept and 3 are
                    // skipped.
                    mensagemRecebida = mensagemRecebida.substring(53);
                }
                dados.setMsgTela(msgTela);  
            }   
        } catch (Exception e) {
        }
        
        try {
            String validBand = mensagemRecebida.substring(0, 4);
            mensagemRecebida = mensagemRecebida.substring(4);
            dados.setDtVenctoBand(validBand);
        } catch (Exception e) {
        }
        
        // Ten characters after the branded card expiry are skipped before the over-limit count.
        mensagemRecebida = mensagemRecebida.substring(10);
        int qtdOverLimite = 0;
        try {
            qtdOverLimite = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
        } catch (Exception e) {
        }
        
        try {
            if (qtdOverLimite != 0) {
                Vector vetorOverLimite = new Vector();
                for (int i = 0; i < qtdOverLimite; i++) {
                    String evento = mensagemRecebida.substring(0, 7);
                    mensagemRecebida = mensagemRecebida.substring(7);
                    
                    String plano = mensagemRecebida.substring(0, 3);
                    mensagemRecebida = mensagemRecebida.substring(3);
                
                    String spercent = mensagemRecebida.substring(0, 3);
                    mensagemRecebida = mensagemRecebida.substring(3);
                    
                    // The percentage is 3 integer digits plus 2 decimals. "012" and "50" give
                    // 12.50. A bad value aborts the rest of the over-limit list inside the try.
                    spercent = spercent + "." + mensagemRecebida.substring(0, 2);
                    mensagemRecebida = mensagemRecebida.substring(2);
                    CSIBigDecimal percentual = new CSIBigDecimal(spercent);
                    DadosOverLimite dadosOverLimite = new DadosOverLimite();
                    dadosOverLimite.setEvento(evento);
                    dadosOverLimite.setPlano(plano);
                    dadosOverLimite.setPercentual(percentual);
                    vetorOverLimite.add(dadosOverLimite);
                }
                dados.setOverLimit(vetorOverLimite);
            }
            // Twenty characters follow the over-limit entries and are skipped here. This happens
            // inside the same try, so the skip only runs if every entry parsed.
            mensagemRecebida = mensagemRecebida.substring(10);
            mensagemRecebida = mensagemRecebida.substring(10);
            
        } catch (Exception e) {
            CSIDebug.println(e);
            e.printStackTrace();
        } 
        int qtdCampanhasCaixa = 0;
        
        	// Campaign block for a fresh sale. It is read only when the event is not "casa
        	// mobiliada", the state is not a receipt, the operation type is not excluded, no
        	// campaign coupons are held yet, and no event has been counted in this transaction.
        	// The other two branches below read the same field layout, so the cursor stays aligned
        	// whichever branch runs.
        	if(!ehCasaMobiliada(idEvento, cmos) && 
        	   !ehEstadoRecebimento(comp.getPerifericos().getCmos().getEstado().getEstado()) && 
        	   !ehTipoOperacao(comp.getPerifericos().getCmos().getTipoDeOperacao()) &&
        	   (((GerenciadorCMOS)comp.getPerifericos().getCmos()).getCuponsCampanhas() == null 
        	   || ((GerenciadorCMOS)comp.getPerifericos().getCmos()).getCuponsCampanhas().isEmpty()) &&
        	   comp.getPerifericos().getCmos().getContadorEventoTransacao() == 0){
	        	        try {
				            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
				            mensagemRecebida = mensagemRecebida.substring(2);
				            dados.setQtdeCampanhas(qtdCampanhasCaixa);
				        } catch (Exception e) {
				            CSIDebug.println(e);
				        }
				        
				        if (qtdCampanhasCaixa > 0) {
				            String cp1 = "";
				            String cp2 = "";
				            Vector vectorCampanhas = new Vector();
				            Collection colecaoChavesCampanhas = new ArrayList();
				
				
				            for (int i = 0; i < qtdCampanhasCaixa; i++) {
				                cp1 = mensagemRecebida.substring(0, 10);
				                mensagemRecebida = mensagemRecebida.substring(10);
				                cp2 = mensagemRecebida.substring(0, 2);
				                mensagemRecebida = mensagemRecebida.substring(2);
				                
				                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Campanha que cliente esta participando :: "+cp1);
				                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Valor de saldo de desconto na campanha :: "+cp2);
				                
				                // The 10-character campaign code is zero-padded on the left. The
				                // 2-character field becomes the integer type used in the key. A
				                // non-numeric type throws out of the method.
				                ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(cp1), Integer.parseInt(cp2));
				                colecaoChavesCampanhas.add(chave);
				            }
				            
				            // Only the keys of campaigns found by the analyzer survive. Codes sent
				            // but not found are dropped, so the count stored later can be lower
				            // than qtdCampanhasCaixa.
				            Collection colecaoCampanhas = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(comp,colecaoChavesCampanhas);
				            if(colecaoCampanhas != null){
				    	 		Iterator iterator = colecaoCampanhas.iterator();
				    	 		Campanha  campanha = null;
				    	 		while(iterator.hasNext()){
				    	 			campanha =	(Campanha)iterator.next();
				    	 			vectorCampanhas.add(campanha.getChave());
				    	 		}
				            }
				          
							// Se houver campanha do tipo 10 (ou 2) junto com campanha do tipo 07,
							// as campanhas do tipo 07 sao removidas.
				            boolean possuiCampanha10 = false;
							boolean possuiCampanha07 = false;
							for(int n = 0;n < vectorCampanhas.size();n++){
								ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
				    	 		if (chave.getTipo() == 7) { 
				    	 			possuiCampanha07 = true;
				    	 		} else if(chave.getTipo() == 10 || chave.getTipo() == 2) {
				    	 			possuiCampanha10 = true;
				    	 		}
				            }	
							// Type 7 campaigns are removed only when a type 10 or type 2 campaign
							// is also present. A list holding only type 7 campaigns is left as is.
							if(possuiCampanha10 && possuiCampanha07){
								// The index advances only when nothing is removed, because remove
								// shifts the next element into position n.
								for(int n = 0;n < vectorCampanhas.size();){
									ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
									// andar pelo array e remover campanhas caso seja uma 07.
									if (chave.getTipo() == 7) {
										vectorCampanhas.remove(n);
									} else {
										n++;
									}
								}
							}
							// The count is overwritten with the filtered size, replacing the raw
							// count stored earlier.
							dados.setQtdeCampanhas(vectorCampanhas.size());
							dados.setCampanhas(vectorCampanhas);
				        }
        	}else if(ehEstadoRecebimento(comp.getPerifericos().getCmos().getEstado().getEstado()) && !ehTipoOperacao(comp.getPerifericos().getCmos().getTipoDeOperacao()))
        	{
        		try {
		            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
		            mensagemRecebida = mensagemRecebida.substring(2);
		            dados.setQtdeCampanhas(qtdCampanhasCaixa);
		        } catch (Exception e) {
		            CSIDebug.println(e);
		        }
		        
		        if (qtdCampanhasCaixa > 0) {
		            String cp1 = "";
		            String cp2 = "";
		            Vector vectorCampanhas = new Vector();
		            Collection colecaoChavesCampanhas = new ArrayList();
		            for (int i = 0; i < qtdCampanhasCaixa; i++) {
		                cp1 = mensagemRecebida.substring(0, 10);
		                mensagemRecebida = mensagemRecebida.substring(10);
		                cp2 = mensagemRecebida.substring(0, 2);
		                mensagemRecebida = mensagemRecebida.substring(2);
		                
		                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Campanha que cliente esta participando :: "+cp1);
		                CSIDebug.println("MicConsultaAutorizadorExterno :: preencheDadosClienteCrediario :: Valor de saldo de desconto na campanha :: "+cp2);
		                
		                ChaveCampanha chave = new ChaveCampanha(StringUtil.zerosEsquerda(cp1), Integer.parseInt(cp2));
		                colecaoChavesCampanhas.add(chave);
		            }
		            Collection colecaoCampanhas = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(comp,colecaoChavesCampanhas);
		            if(colecaoCampanhas != null){
		    	 		Iterator iterator = colecaoCampanhas.iterator();
		    	 		Campanha  campanha = null;
		    	 		while(iterator.hasNext()){
		    	 			campanha =	(Campanha)iterator.next();
		    	 			vectorCampanhas.add(campanha.getChave());
		    	 		}
		            }
		            
		        	//verifica se a campanha selecionado eh do tipo 5.              
		            for (int n = 0; n < vectorCampanhas.size(); ) {
		               ChaveCampanha chave = (ChaveCampanha) vectorCampanhas.get(n);
		               if (chave.getTipo() == 5) {
		                  //Verifica na base da campanha se o criterio eh 9=REDENCAO
		                  Campanha campanha = AnalisadorCampanhas.buscaCampanha(comp,chave);
		                  if (campanha.getCriterio() == 9){
		                     n++;
		                  }
		                  else{
		                     vectorCampanhas.remove(n);
		                  }
		               }else{
		                  vectorCampanhas.remove(n);
		               }
		            }     
		            // The stored count is replaced by the number of campaigns that remained after
		            // filtering.
		            dados.setQtdeCampanhas(vectorCampanhas.size());
		            dados.setCampanhas(vectorCampanhas);
		        }    
        	}        	
	    else {
	        // None of the above applies, but the campaign count and its 12-character entries still
	        // have to be consumed. Otherwise every field after this point would be read at the
	        // wrong offset.
	        try {
	            qtdCampanhasCaixa = Integer.parseInt(mensagemRecebida.substring(0, 2));
	            mensagemRecebida = mensagemRecebida.substring(2);
	        } catch (Exception e) {
	            CSIDebug.println(e);
	        }
	        if (qtdCampanhasCaixa > 0) {
	            for (int i = 0; i < qtdCampanhasCaixa; i++) {
	                mensagemRecebida = mensagemRecebida.substring(10);
	                mensagemRecebida = mensagemRecebida.substring(2);
	            }   
	        }
	    }
	    
        // Each customer-focus event is 7 characters. A failed count parse leaves 0 and reads no
        // events.
        int qtdEventoFocoCliente = 0;
        try {
            qtdEventoFocoCliente = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
            dados.setQtdeEventoFocoCliente(qtdEventoFocoCliente);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        if(qtdEventoFocoCliente > 0)
        {
            Vector vetor = new Vector();
            for(int i = 0; i < qtdEventoFocoCliente; i++)
            {
                String evento = mensagemRecebida.substring(0, 7);
                mensagemRecebida = mensagemRecebida.substring(7);
                vetor.add(evento);
            }
            dados.setEventoFocoCliente(vetor);
        }
        String flagEnriquecimento = "N";
        // The initial "N" is always replaced by the character read here. Only "S" turns the phone
        // pop-up on.
        flagEnriquecimento = mensagemRecebida.substring(0, 1);
        mensagemRecebida = mensagemRecebida.substring(1);
        try{
	        if(flagEnriquecimento.equals("S")){
	        	cmos.setFlagPopUpTelefone(true);
	        }else{
	        	cmos.setFlagPopUpTelefone(false);
	        }
        } catch(ExcecaoNaoLocal e){
        	CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
        }
        
        
        int qtdDataUnicaVencto = 0;
        try {
        	qtdDataUnicaVencto = Integer.parseInt(mensagemRecebida.substring(0, 3));
            mensagemRecebida = mensagemRecebida.substring(3);
            dados.setQtdeDataUnicaVencto(qtdDataUnicaVencto);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        if(qtdDataUnicaVencto > 0)
		{
			Vector vectorQtdDataUnicaVencto = new Vector();

			for(int i = 0; i < qtdDataUnicaVencto ; i++)
			{
				// Each due-date entry takes 12 characters: a 1-digit contract type, a ddMMyy date
				// and a 3-digit count of open installments. The year is passed to Data as two
				// digits.
				int tipoContrato = Integer.parseInt(mensagemRecebida.substring(0, 1));
				mensagemRecebida = mensagemRecebida.substring(1);
				
				int dia = Integer.parseInt(mensagemRecebida.substring(0, 2));
				int mes = Integer.parseInt(mensagemRecebida.substring(2, 4));
				int ano = Integer.parseInt(mensagemRecebida.substring(4, 6));
				
				Data dataVencimento = null;
				try {
					// An invalid day, month or year leaves the date null, but the entry is still
					// added with a null date.
					dataVencimento = new Data(dia, mes, ano);
				} catch (ExcecaoDiaInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				} catch (ExcecaoMesInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				} catch (ExcecaoAnoInvalido e) {
					CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
				}
				
				// The 6 date characters are consumed only after Data is built. They are always
				// skipped whether or not the date was valid.
				mensagemRecebida = mensagemRecebida.substring(6);
				
				// The parse here is not guarded, so non-numeric installments throw out of the
				// method.
				int qtdParcelasEmAberto = Integer.parseInt(mensagemRecebida.substring(0, 3));
				mensagemRecebida = mensagemRecebida.substring(3);
				
				ObjetoDataUnicaVencimento objetoDataUnicaVencimento = new ObjetoDataUnicaVencimento(tipoContrato, dataVencimento, qtdParcelasEmAberto);
				vectorQtdDataUnicaVencto.add(objetoDataUnicaVencimento);
			}
		
			dados.setDatasUnicaVencto(vectorQtdDataUnicaVencto);
		}
		
		int qtdCreditScore = 0;
        try {
        	qtdCreditScore = Integer.parseInt(mensagemRecebida.substring(0, 2));
            mensagemRecebida = mensagemRecebida.substring(2);
            dados.setQtdeCreditScore(qtdCreditScore);
        } catch (Exception e) {
            CSIDebug.println(e);
        }
        
        CSIDebug.println("MicConsultaAutorizadorExterno::preencheDadosClienteCrediario: qtdCreditScore: " + qtdCreditScore);
        // Logs the whole unread remainder of the message, starting at the credit score codes.
        CSIDebug.println("MicConsultaAutorizadorExterno::preencheDadosClienteCrediario: Credit Score: " + mensagemRecebida);
        
        if(qtdCreditScore > 0)
		{
			Vector vetor = new Vector();
			for(int i = 0; i < qtdCreditScore; i++)
			{
				// Each credit score code is 7 characters.
				String codCreditScore = mensagemRecebida.substring(0, 7);
				mensagemRecebida = mensagemRecebida.substring(7);
				vetor.add(codCreditScore);
			}
			dados.setCreditScore(vetor);
		}
        
        try{
        	//Data de Nascimento do Cliente
        	
        	int dia = Integer.parseInt(mensagemRecebida.substring(0, 2));
			int mes = Integer.parseInt(mensagemRecebida.substring(2, 4));
			int ano = Integer.parseInt(mensagemRecebida.substring(4, 8));
			
			Data data = null;
			try {
				data= new Data(dia, mes, ano);
			} catch (ExcecaoDiaInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			} catch (ExcecaoMesInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			} catch (ExcecaoAnoInvalido e) {
				CSIDebug.println("MicConsultaAutorizadorExterno :: flagEnriquecimento :: " + e.getStackTrace());
			}
			dados.setDataNascimento(data);
			
			mensagemRecebida = mensagemRecebida.substring(8);
			
        }catch(Exception e){
        	CSIDebug.println(e);
        }
        
        try{
        	//Sexo         	
			String sexo = mensagemRecebida.substring(0, 1);
			mensagemRecebida = mensagemRecebida.substring(1);
			dados.setSexo(sexo); 			
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	 //Tipo Logradouro
			String tipoLogradouro = mensagemRecebida.substring(0, 15);
			mensagemRecebida      = mensagemRecebida.substring(15);
			dados.setTipoLogradouro(tipoLogradouro);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Logradouro
        	String logradouro =mensagemRecebida.substring(0, 80);
			mensagemRecebida  =mensagemRecebida.substring(80);
			dados.setLogradouro(logradouro); 
        } catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Nro Logradouro
        	String numeroLogradouroString = mensagemRecebida.substring(0, 15).trim();
        	mensagemRecebida    = mensagemRecebida.substring(15);
        	long   numeroLogradouro = 0;
        	if(!numeroLogradouroString.trim().equals("")){
        		numeroLogradouro = Long.parseLong(numeroLogradouroString);
        	}
        	dados.setNumeroLogradouro(numeroLogradouro);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Complemento
        	String complemento = mensagemRecebida.substring(0, 30);
        	mensagemRecebida   = mensagemRecebida.substring(30);
        	dados.setComplemento(complemento);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Código de Area         	
			String numeroDDDString = mensagemRecebida.substring(0, 3).trim();
			mensagemRecebida       = mensagemRecebida.substring(3);
			// The area code is trimmed before parsing. A blank value throws, and the DDD is not
			// set.
			int numeroDDD          = Integer.parseInt(numeroDDDString);
			dados.setNumeroDDD(numeroDDD);
        } catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Telefone
        	String numeroTelefoneString = mensagemRecebida.substring(0, 10).trim();
        	mensagemRecebida            = mensagemRecebida.substring(10);
        	long numeroTelefone         = Long.parseLong(numeroTelefoneString);
        	dados.setNumeroTelefone(numeroTelefone);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//EMail         	
			String email = mensagemRecebida.substring(0, 50);
			mensagemRecebida = mensagemRecebida.substring(50);
			dados.setEmail(email);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Valor Limite de Cred Liquido para Novo Rotativo
        	String valorLimiteNovoRotativoString= mensagemRecebida.substring(0, 10);
        	mensagemRecebida               = mensagemRecebida.substring(10);
        	// movePointLeft(2) applies the implied two decimals: "0000012345" gives 123.45.
        	dados.setLimiteCredLiquidoNovoRotativo(new CSIBigDecimal(valorLimiteNovoRotativoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Valor Saldo Devedor para Novo Rotativo
        	String valorSaldoDevedorNovoRotativoString = mensagemRecebida.substring(0, 10);
        	mensagemRecebida      = mensagemRecebida.substring(10);
        	dados.setValorSaldoDevedorNovoRotativo(new CSIBigDecimal(valorSaldoDevedorNovoRotativoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Tipo de Pessoa (Fisica ou Juridica)
        	String tipoPessoa = mensagemRecebida.substring(0, 1);
			mensagemRecebida = mensagemRecebida.substring(1);
			dados.setTipoPessoa(tipoPessoa);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Limite rotativo bandeirado disponivel
        	String limiteRotativoBandeiradoString  = mensagemRecebida.substring(0, 10);
        	mensagemRecebida                       = mensagemRecebida.substring(10);
        	dados.setLimiteRotativoBandeiradoDisponivel(new CSIBigDecimal(limiteRotativoBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        try{
        	//Limite segregado bandeirado disponivel     	
        	String limiteSegregadoBandeiradoString = mensagemRecebida.substring(0, 10);
        	mensagemRecebida  = mensagemRecebida.substring(10);
        	dados.setLimiteSegregadoBandeiradoDisponivel(new CSIBigDecimal(limiteSegregadoBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	CSIDebug.println(e);
        }
		
        int qtdProdutosCredito = 0;
        try{
        	//Qtde de produtos disponíveis     	
        	qtdProdutosCredito = Integer.parseInt(mensagemRecebida.substring(0, 3));
        	mensagemRecebida   = mensagemRecebida.substring(3);
        	dados.setQtdeProdutosCreditoDisponivel(qtdProdutosCredito);
        }catch(Exception e){
        	CSIDebug.println(e);
        }
        
        if(qtdProdutosCredito > 0)
        {
            //Códigos dos produtos de crédito disponíveis
            Vector vetor = new Vector();
            for(int i = 0; i < qtdProdutosCredito; i++)
            {
                String codProdutoCredito = mensagemRecebida.substring(0, 7);
                mensagemRecebida = mensagemRecebida.substring(7);
                vetor.add(codProdutoCredito);
            }
            dados.setColecaoProdutosCreditoDisponivel(vetor);
        }
		
        try{
        	//Valor Disponivel para autonomia
        	String limiteAutonomiaBandeiradoString  = mensagemRecebida.substring(0, 10);
        	mensagemRecebida                        = mensagemRecebida.substring(10);
        	dados.setValorAutonomiaBandeirado(new CSIBigDecimal(limiteAutonomiaBandeiradoString).movePointLeft(2));
        }catch(Exception e){
        	// When the amount is missing or invalid the value is forced to ZERO instead of being
        	// left unset.
        	dados.setValorAutonomiaBandeirado(CSIBigDecimal.ZERO);
        	CSIDebug.println(e);
        }
		
        try{
        	//Código do produto cartão
        	String codigoProdutoCartaoString  = mensagemRecebida.substring(0, 4);
        	mensagemRecebida                        = mensagemRecebida.substring(4);
        	// When the code is missing or not numeric the product code becomes -1.
        	dados.setCodigoProdutoCartao(new Integer(codigoProdutoCartaoString));
        }catch(Exception e){
        	dados.setCodigoProdutoCartao(-1);
        	CSIDebug.println(e);
        }
		
        // Copies the acaoPDV field as it stands when this method runs.
        dados.setAcaoPDV(acaoPDV);
    }
	
}
