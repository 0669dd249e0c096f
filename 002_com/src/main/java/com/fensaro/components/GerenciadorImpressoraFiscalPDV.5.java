package com.fensaro.components;

import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.StringUtil;
import com.fensaro.util.SystemUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.io.File;
import java.util.TreeMap;

public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV {

	private static int contErroPoucopapel = 0;
	private GerenciadorCMOS cmos;
    /**
     * Retorna o número de série da impressora.
     */
    public final String getLeituraNumeroSerie() throws ExcecaoNaoLocal {
        try {
            return gerenciador.getLeituraNumeroSerie();
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                // Retries as long as tratamento reports the error handled; every retry adds one
                // level of recursion.
                return getLeituraNumeroSerie();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }
    
    public final String getDadosArquivoDAV() throws ExcecaoNaoLocal {
    	String dadosImpDav = "";
        try {
        	dadosImpDav = gerenciador.getLeituraNumeroSerie();
        	// Fields are joined with "#" in this fixed order: serial number, type, model, brand
        	// and additional fiscal memory; readers of the DAV file depend on that order.
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getTipoECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getModeloECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getMarcaECF();
        	dadosImpDav = dadosImpDav + "#"+ gerenciador.getMemoriaFiscalAdicional();
        	
            return dadosImpDav;
        } catch (ExcecaoErroImpressora e) {
            // Without communication no retry is attempted, since retrying would not recover the
            // link.
            if(e instanceof ExcecaoErroImpressoraSemComunicacao){
				throw new ExcecaoNaoLocal(e);
			}
			if (tratamento(e)) {
                return getDadosArquivoDAV();
            } else {
                throw new ExcecaoNaoLocal(e);
            }
        }
    }

    /**
     * Atualiza o relógio do S.O passando como parâmetro a data da impressora.
     *
     * @throws ExcecaoNaoLocal
     *             se a biblioteca de sistema não estiver carregada ou se o
     *             tratamento da ExcecaoErroImpressora falhar.
     * @throws ExcecaoErroFiscal
     *             se a impressora gerar um erro fiscal.
     */
    public void atualizaRelogioSistemaOperacional() 
    throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            Data data = gerenciador.getLeituraDataAtual();

            int ano = data.getAno();
            int mes = data.getMes();
            int dia = data.getDia();
            Hora h = data.getHora();
            int hora = h.getHoras();
            int minuto = h.getMinutos();
            int segundo = h.getSegundos();
            SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, segundo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 38");

            // A successful printer command resets the shared low paper error counter.
            contErroPoucopapel = 0;
        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                // When tratamento returns false the error is dropped and the clock is left
                // unchanged.
                atualizaRelogioSistemaOperacional();
            }
        }catch(ExcecaoBibliotecaNaoCarregada e){
            throw new ExcecaoNaoLocal(new ExcecaoLocal("PDV136", e));
	   }
    }

	public void entraHorarioVerao() throws ExcecaoErroFiscal, ExcecaoNaoLocal {
		CSIDebug.println("GerenciadorImpressoraFiscalPDV :: entra HorarioVerao");

		verificaHorarioVerao();
	}

	/**
	 * Informa se a data atual está dentro do intervalo de horário de verão
	 * configurado nos parâmetros.
	 */
	public boolean estaEmHorarioVerao() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		//variavel para armazenar a hora atual.
		Hora horaAtual = new Hora();

		//variavel para armazenar o resultao do calculo	
		boolean emHorarioVerao = false;
		
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");
		try {
			CSIDebug.println("Hora Atual=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());

			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				
				//SE O GERENCIADOR NÃO SUPORTA COMANDO PARA HORARIO DE VERAO INICIAR NO PROXIMO DIA ENTAO SE ADICIONA UM DIA
				if( !gerenciador.getSuportaDefHVInicioDia() ){
					// When the printer cannot schedule daylight saving from the start of a day,
					// tomorrow's date is tested instead, so the change is already applied on the
					// eve of the configured start and dropped on the eve of the end.
					hoje = hoje.somaDias(1); //processa VE começando do dia seguinte
				}
				// dataIni.depoisSemHora(hoje) reads as true when hoje falls on or after the start
				// date; together with the next line, both interval bounds are inclusive.
				boolean hojeMaiorOuIgualDataIni = ((dataIni.equalsSemHora(hoje)) || (dataIni.depoisSemHora(hoje)));
				boolean hojeMenorOuIgualDataFim = ((hoje.depoisSemHora(dataFim)) || (hoje.equalsSemHora(dataFim)));
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> hojeMaiorOuIgualDataIni="+hojeMaiorOuIgualDataIni);
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> hojeMenorOuIgualDataFim="+hojeMenorOuIgualDataFim);
				if (hojeMaiorOuIgualDataIni&&hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.estaEmHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		return emHorarioVerao;
	}	
	
	/**
	 * Sincroniza o horário de verão da impressora com o intervalo configurado
	 * e, se a hora da impressora mudar, atualiza o relógio do sistema.
	 *
	 * @return true se a hora da impressora foi modificada
	 */
	private boolean verificaHorarioVerao() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		//variavel para armazenar a hora atual.
		Hora horaAtual = new Hora();

		//variavel para armazenar o resultao do calculo	
		boolean emHorarioVerao = false;
		boolean horaModificada = false;
		
		Data dataIni = getIntervaloVerao("ini");
		Data dataFim = getIntervaloVerao("Fim");
		try {

			CSIDebug.println("Hora Atual=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());

			if ((dataIni != null) && (dataFim != null)) {
				Data hoje = new Data();
				
				//SE O GERENCIADOR NÃO SUPORTA COMANDO PARA HORARIO DE VERAO INICIAR NO PROXIMO DIA ENTAO SE ADICIONA UM DIA
				if( !gerenciador.getSuportaDefHVInicioDia() ){
					hoje = hoje.somaDias(1); //processa VE começando do dia seguinte
				}
				boolean hojeMaiorOuIgualDataIni = ((dataIni.equalsSemHora(hoje)) || (dataIni.depoisSemHora(hoje)));
				boolean hojeMenorOuIgualDataFim = ((hoje.depoisSemHora(dataFim)) || (hoje.equalsSemHora(dataFim)));
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> hojeMaiorOuIgualDataIni="+hojeMaiorOuIgualDataIni);
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> hojeMenorOuIgualDataFim="+hojeMenorOuIgualDataFim);
				if (hojeMaiorOuIgualDataIni&&hojeMenorOuIgualDataFim) {
					emHorarioVerao = true;
				}
			}
			boolean impressoraEmHorarioVerao = gerenciador.getHorarioVeraoAtivo();
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> emHorarioVerao="+emHorarioVerao);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="+impressoraEmHorarioVerao);
			// The printer is only switched when its own daylight saving flag differs from the
			// configured interval; calling this again with both in agreement changes nothing.
			if (emHorarioVerao == impressoraEmHorarioVerao) {
				CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> EmHorarioVerao="+emHorarioVerao);
			}
			else {//deve ajustar a hora da maquina e da impressora
				if (impressoraEmHorarioVerao) {
					if ((dataIni != null) && (dataFim != null)) {
							//retira ajuste de 1h
							gerenciador.finalizaHorarioVerao();
							horaModificada = true;
							CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> "+"Saiu horário de Verão");
					}
				} else {
					if ((dataIni != null) && (dataFim != null)) {
						//adiciona 1h
						gerenciador.iniciaHorarioVerao();
						horaModificada = true;
						CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> impressoraEmHorarioVerao="+gerenciador.getHorarioVeraoAtivo());
						CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> "+"Entrou em horário de Verão");
					}
				}
			}
		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> ExcecaoErroFiscal");
			CSIDebug.println(e);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("GerenciadorImpressoraFiscalPDV.verificaHorarioVerao -> ExcecaoErroImpressora");
			CSIDebug.println(e);
		}

		// The operating system clock is copied from the printer only after the printer hour was
		// changed, so both clocks move together.
		if (horaModificada) {
			atualizaRelogioSistemaOperacional();
		}

		horaAtual = new Hora();
		CSIDebug.println("Hora Atualizada=> "+horaAtual.getHoras()+":"+horaAtual.getMinutos()+":"+horaAtual.getSegundos());
		
		return horaModificada;
	}
	
	/**
	 * Lê dos parâmetros gerais a data de início ("ini") ou de fim ("fim") do
	 * horário de verão, no formato de três partes separadas por "-".
	 *
	 * @return a data lida, ou null se não puder ser construída
	 */
	private Data getIntervaloVerao(String extremo) {
		Data retorno = null;
		String strData = null;
		
		if (extremo.equalsIgnoreCase("ini")) {
			strData = ParametrosGeraisPDV.getDescricao("INICIO_HORARIO_VERAO");
		} else if (extremo.equalsIgnoreCase("fim")) {
			strData = ParametrosGeraisPDV.getDescricao("FIM_HORARIO_VERAO");
		}
		// A missing parameter makes strData null and this split throws outside the try, so the
		// caller gets a NullPointerException instead of a null date. An extremo other than "ini"
		// or "fim" does the same.
		String[] partesData = strData.split("-");
		try{
			// Parts are taken in the order stored in the parameter; a value without three numeric
			// parts is caught below and yields null, which disables the daylight saving check.
			retorno = new Data(new Integer(partesData[0]).intValue(), new Integer(partesData[1]).intValue(), new Integer(partesData[2]).intValue());
		} catch (Exception e) {
			CSIDebug.println("GerenciadorImpressoraFiscal::getIntervaloVerao::Erro nas construções das datas!!!");
		}
		
		return retorno;
	}
	/**
	 * Informa o "de para" das linhas de impressão para a impressora. Ou seja, mostra como cada linha de impressão será representada na impressora. 
	 * @throws ExcecaoCampoNaoEncontrado
	 */
	public String[] layoutComoLinhas(Layout layout, Dicionario dicionario) throws ExcecaoCampoNaoEncontrado {
		return gerenciador.layoutComoLinhas(layout, dicionario);
	}
	
	/**
	 * Recebe um pagamento verificando se o comando foi enviado corretamente, caso
	 * contrário executa a rotina para tratar a ExcecaoErroImpressora.
	 * 
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String descricao,
			CSIBigDecimal valorPago,String linhas) throws ExcecaoNaoLocal,
			ExcecaoErroFiscal {
		CSIBigDecimal valorAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorPos = CSIBigDecimal.ZERO;

		try {
			valorAnt = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
			
			gerenciador.recebePagamento(descricao,valorPago,linhas);

			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 39");
			contErroPoucopapel = 0;
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				// Read after tratamento recovers the printer, to compare against valorAnt taken
				// before the command.
				valorPos = getLeituraTotaisVenda("TodasTributacoes").getValorReceber();
				// The payment is only resent when the amount still to receive is unchanged after
				// recovery, meaning the first command did not reach the printer; otherwise
				// resending would record the payment twice.
				if(valorAnt.equals(valorPos)){
					recebePagamento(descricao,valorPago,linhas);
				}
			}
		}
	}
	
    public boolean iniciouCNF() throws ExcecaoNaoLocal {
        long estadoAtual = getEstadoFiscal();
        boolean retorno = false;

        // Bit 8 of the fiscal state is tested here.
        if ((estadoAtual & 8L) != 0L) {
            retorno = true;
        }

        return retorno;
    }

    public boolean iniciouCV() throws ExcecaoNaoLocal {
        long estadoAtual = getEstadoFiscal();
        boolean retorno = false;

        // Bit 0x80 of the fiscal state is tested here.
        if ((estadoAtual & 0x80L) != 0L) {
            retorno = true;
        }

        return retorno;
    }
    
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
            Data dataFinal) throws ExcecaoNaoLocal {

		try {
	        gerenciador.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			// The file is signed only after the printer wrote it; on a recovered error the retry
			// writes and signs it again.
			AssinaturaDigitalSefaz.sign(arquivo);
	        
		} catch (ExcecaoErroImpressora e) {
			if (tratamento(e)) {
				salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal);
			}
		}
    }

    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
            Data dataFinal, boolean relatResumido) throws ExcecaoNaoLocal {
        
		try {
	        gerenciador.salvaMemoriaFiscalArquivoData(arquivo, dataInicial, dataFinal, relatResumido);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println(e);
	        throw new ExcecaoNaoLocal(e);
		}
        // Signing is outside the try, so it runs only when the printer call did not throw.
        AssinaturaDigitalSefaz.sign(arquivo);
    }   

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
            int reducaoFinal, boolean relatResumido) throws Exception {
        gerenciador.salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
                reducaoFinal, relatResumido);
        AssinaturaDigitalSefaz.sign(arquivo);
    }   
    
    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
            int reducaoFinal) throws ExcecaoNaoLocal {

    	try {
	        gerenciador.salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
	        		                                     reducaoFinal);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 41");
			contErroPoucopapel = 0;
    	} catch (ExcecaoErroImpressora e) {
            if (tratamento(e)) {
                salvaMemoriaFiscalArquivoReducao(arquivo, reducaoInicial,
                        reducaoFinal);
            }
        }
    }   
   
    /**
     * Realiza a venda e a impressão (com a descrição) de um produto,
     * verificando se o comando foi enviado corretamente, caso contrário executa
     * a rotina para tratar a ExcecaoErroImpressora.
     * 
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoErroFiscal
     */
    public final void vendeProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
            String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto, int layout, String linhaExtra) throws ExcecaoNaoLocal,
            ExcecaoErroFiscal {
        try {
            GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();
            if(! cmos.getIsFluxoGeraDANFEECF()){
                /**
                 * Verifica se o desconto será descontado do total da compra ou se deve ser 
                 * imprimido ao lado do item da compra.
                 */
                    boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
                if(imprimirDescontoProdutoFinalVenda){
					// cont is the ordinal of the item being sold, one above the items already
					// counted, padded to three digits for the map key; for example the 5th item
					// gives "005". A TreeMap keeps these keys in sale order while the count stays
					// under 1000.
					int cont = (cmos.getContadorItensVendidos() + 1);
					
					String contItensImpressos = StringUtil.completaString(cont+"",3,'0',true);
					
                	/** 
					 * Adiciona produto vendido no mapa com o número ordinal de vendas como chave 
                     * para futura impressão do desconto 
                     */   
                    TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
					DadosDescontoProduto descontoProduto = null;
                    
                    if(mapProdutoDesconto == null){
                        mapProdutoDesconto = new TreeMap();
                    }
					// An existing entry for the same ordinal gets this discount added to it
					// instead of replaced.
					descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(contItensImpressos);
                    if(descontoProduto == null){
                        descontoProduto = new DadosDescontoProduto(codigo, CSIBigDecimal.getZero());
                    }
					descontoProduto.somarDesconto(valorDesconto);
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
					descontoProduto.setLayout(layout);
					descontoProduto.setLinhaExtra(linhaExtra);
					mapProdutoDesconto.put(contItensImpressos, descontoProduto);

                    // Seta novamente o mapa atualizado na CMOS
                    cmos.setMapProdutoDesconto(mapProdutoDesconto);   
                    try {    
                        // In this mode the item is sent with zero discount, since the discount is
                        // printed at the end of the sale from the map.
                        gerenciador.vendeProduto(codigo, descricao,
                                totalizador, valorUnitario, quantidade,
                                valorTotal, unidade, reducaoBase,
                                CSIBigDecimal.ZERO, descrDesconto, layout, linhaExtra);
                    } catch (ExcecaoErroImpressora e) {
                        if (tratamento(e)) {
                            // The retry reenters vendeProduto with the full discount, so the map
                            // entry for the same ordinal accumulates the discount again.
                            vendeProduto(codigo, descricao,
                                    totalizador, valorUnitario, quantidade,
                                    valorTotal, unidade, reducaoBase,
                                    valorDesconto, descrDesconto, layout, linhaExtra);
                        }
                    }
                    // This still runs when the retried sale failed and tratamento returned false.
                    gerenciador.imprimeDescontoVendaProdutoNoEspelho(valorTotal, valorDesconto, cont);
                }else{
                	gerenciador.vendeProduto(codigo, descricao,
                            totalizador, valorUnitario, quantidade,
                            valorTotal, unidade, reducaoBase,
                            valorDesconto, descrDesconto, layout, linhaExtra);
                }
    			// The item counter is advanced after the printer accepted the item, so a failure
    			// leaves the next item on the same ordinal.
    			cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
            }else{
		    	// The number of mirror lines is two, plus one for an extra line and one for a
		    	// discount: item and values; extra line, description and values; or up to four
		    	// with a discount.
		    	int tamanhoMax = 4;
		    	int max = 0;
			if(linhaExtra == null){
				// A null extra line becomes a single space, so it counts as absent in every length
				// test below.
				linhaExtra = " ";
			}
		    	if(linhaExtra.length() < 2 && valorDesconto.equals(com.fensaro.util.CSIBigDecimal.ZERO)){
		    		tamanhoMax = 2;
		    	}else if(linhaExtra.length() < 2 || valorDesconto.equals(com.fensaro.util.CSIBigDecimal.ZERO)){
		    		tamanhoMax = 3;
				}

	    		//adicionando zeros do ladfo esquerdo para o contadorItemVendido ter 3 digitos
	    		String contadorItem = Integer.toString(cmos.getContadorItensVendidos() + 1);
				contadorItem = StringUtil.completaString(contadorItem,3,'0',true);
				String[] linhasTexto = new String[tamanhoMax];
				String descricaoAux = descricao;

				String linhaExtraAux = linhaExtra;
				
	    		//NOVA VERSÃO DE IMPRESSÃO DO ITEM DE VENDA
	    		
	    		//com linha extra, o código é impresso junto da descrição, em linha própria.
	    		if(linhaExtraAux != null && linhaExtraAux.length() >= 2){
	    			descricaoAux = codigo + " " + descricaoAux;
	    			descricaoAux = Formatador.justificarTexto(descricaoAux, 41, true, ' ');
	    		}
				linhasTexto[0] = contadorItem +" "+ linhaExtraAux;
	    		

				if(linhaExtraAux.length() < 2){
					linhasTexto[0] = contadorItem +" "+ codigo+"    " + descricaoAux;
					max = 1;
				}else{
					linhasTexto[1] = descricaoAux;
		    		max = 2;
				}
					
	    		//formatando para mostrar quantitade, unidade, preco unit e totalizador.      	
	    	
			//auxQuantAlinha: DADOS SOBRE A QUANTIDADES DE ITENS COMPRADOS, O PREÇO UNITÁRIO E TOTALIZADOR.
	    		//auxValorAlinha: TOTAL DA COMPRA ALINHADA A DIREITA. 
	    		String auxQuantAlinha = null;
	    		String auxValorAlinha = null;

				int controleTipoEvento = 0;			// eventoTextoImpressao
				
				//unidade com duas letras, a segunda em minúscula (ex.: Pc).
				auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(),'.',',') + 
				unidade.substring(0,1)+(unidade.substring(1,2)).toLowerCase()+
				" x"+ "      " + StringUtil.numeroToString(valorUnitario,2,0,",",".",false)+" "+totalizador.subSequence(0,1);
				
	    		//formatação do valor da compra da mascara do ECF.
				auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal,2,0,",",".",false),41-auxQuantAlinha.length(),false,' ');

				linhasTexto[max] = auxQuantAlinha + auxValorAlinha;
							
				if (valorDesconto.greater(com.fensaro.util.CSIBigDecimal.ZERO)) {
	    			
					// produto com desconto
					controleTipoEvento = 6;
	
	    			//varaveis necessarias para efetuar o calculo da porcentagem
		    		//para mostrar no espelho da compra;
		    		CSIBigDecimal porcentagem = com.fensaro.util.CSIBigDecimal.ZERO;
		    		CSIBigDecimal auxValor = com.fensaro.util.CSIBigDecimal.CEM;
		    	
		    		//auxValor recebe o desconto multiplicado por cem.
		    		auxValor = auxValor.multiply(valorDesconto);
		    	
	    			//porcentagem do desconto sobre o valor total.
	    			porcentagem = auxValor.divide(valorTotal,4);
	
		    		// The discount line goes right after the values line, which is why tamanhoMax
		    		// reserved one more slot when a discount is present.
		    		max ++;
		    		
		    		//auxQuant e auxValorAlinha receber a mesma formatação da mascara, mas mostrando os 
		    		//dados sobre os descontos da compra.
		    		auxQuantAlinha = "desconto item "+contadorItem+"   "+porcentagem+"%";
					auxValorAlinha = Formatador.justificarTexto("-"+StringUtil.numeroToString(valorDesconto,2,0,",",".",false),41-auxQuantAlinha.length(),false,' ');
					
					linhasTexto[max] = auxQuantAlinha + auxValorAlinha;					
				} else {
					// produto sem desconto
					controleTipoEvento = 1;
				}
				
				EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhasTexto,controleTipoEvento);
				((PDV)componente).trataEventoTextoImpressao(eventoTextoImpressao);
				// The counter advances only after the mirror event was handled, keeping the
				// ordinal shown in step with the items already printed.
				cmos.setContadorItensVendidos(cmos.getContadorItensVendidos() + 1);
            }

        } catch (ExcecaoErroFiscal e) {
            throw e;
        } catch (ExcecaoErroImpressora e) {
            // Retries the whole method, including the counter update, when tratamento recovers
            // from a printer error raised outside the inner try.
            if (tratamento(e)) {
                vendeProduto(codigo, descricao, totalizador, valorUnitario,
                        quantidade, valorTotal, unidade, reducaoBase,
                        valorDesconto, descrDesconto, layout, linhaExtra);
            }
        }
    }
}
