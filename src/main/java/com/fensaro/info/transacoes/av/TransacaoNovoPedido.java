/*
 * Holds a transaction with type code 57 that stores its data in an ObjectStore database and
 * exposes it as a DadosTransacaoNovoPedido through getDados. getDados copies the inherited header
 * fields, flags and keys, plus every exception report, turning each report's detail array into a
 * vector of string options. Two private helpers go the other way: one builds a new InformeExcecao
 * from a DadoInformeExcecao, the other merges included details into an existing one. Persistent
 * arrays are fetched before reads and marked dirty before writes, and local marker variables make
 * each array get each call once per method call.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Number, component, date, operator and store are passed unchanged to TransacaoComOperador; this
 * class only fixes the type code and adds the conversion and report logic.
 */
public class TransacaoNovoPedido extends TransacaoComOperador {
	
	/**
	 * Looks up persistence metadata by this class's fully qualified name, so the string must stay
	 * in step with the class's package and name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.av.TransacaoNovoPedido");
	
	/**
	 * This constructor does not assign type code 57; only the full constructor below does.
	 */
	public TransacaoNovoPedido() {
		super();
	}

	public TransacaoNovoPedido(int numero, String componente, Data novaData,
			Chave operador, String loja) throws ExcecaoDataInvalida,
			ExcecaoStringInvalido {
		super(numero, componente, novaData, operador, loja);
		// The type code is assigned after super returns, so it replaces whatever the parent
		// constructor left in tipoTransacao.
		this.tipoTransacao = 57;
	}
	
	// Atualiza o complemento e os detalhes de um informe de excecao existente
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		// Each marker remembers the last array passed to ObjectStore.fetch or ObjectStore.dirty,
		// so an array is fetched or dirtied once rather than on every loop pass. They start null,
		// so the first access always makes the call.
		String vetorAtualTmpFetch[] = null, vetorDetalhesTmpFetch[] = null;
		String vetorAtualTmpDirty[] = null, vetorDetalhesTmpDirty[] = null;
		
        // The complement is replaced only when a non-null value is present and its altera flag is
        // set; a null value or a cleared flag leaves the stored complement unchanged.
        if (dadoInformeExcecao.getComplemento() != null &&
        	dadoInformeExcecao.getComplemento().getValor() != null) {
        	if (((Dado)dadoInformeExcecao.getComplemento()).getAltera())
	        	infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
        }
        
        // Details are merged only when the wrapper and its vector exist and altera is set;
        // otherwise the stored detail array is kept as it is.
        if (dadoInformeExcecao.getInformacoesDetalhe() != null &&
        		dadoInformeExcecao.getInformacoesDetalhe().getValor() != null &&
        		dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
    		CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
        	
        	// 1. Obter o array String[] detalhes da transacao em processamento
    		Vector vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
    		String[] detalhes = infoExcecao.getInformacoesDetalhe();
    		// detalhesTmp is the array being copied from, while detalhes becomes the new, larger
    		// array; after each inclusion both point to the same array again.
    		String[] detalhesTmp = detalhes;
    		// 2. Percorrer o vetor vDetalhes:
    		//    - Para cada elemento DadoOpcaoVetorValorString de inclusao:
    		//      . Criar um array String[] novo com tamanho = detalhes.length + 1
    		//        (exceto se o array tiver uma unica posicao vazia);
    		//      . Copiar elementos do array detalhes para o array novo
    		//      . Copiar o elemento da operacao para a ultima posicao
    		//      - Atualizar referencia de detalhes para o novo array
    		for (int i=0; i<vDetalhes.size(); i++) {
    			DadoOpcaoVetorValorString d = (DadoOpcaoVetorValorString) vDetalhes.get(i);
    			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
    			if (d != null && d.getValor() != null) {
    				// Only entries whose operation type is "inclusao" change the array; a null
    				// entry, a null value or any other operation type is skipped without effect.
    				if (((DadoOpcaoVetorGeral) d).getTipoOperacao().equals("inclusao")) {
    					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
    					// A one-slot array whose slot is null is treated as empty and reused, so
    					// the first inclusion fills slot 0 instead of growing the array. For
    					// example, [null] plus "a" gives ["a"], while ["x"] plus "a" gives
    					// ["x","a"].
    					if (detalhes.length == 1) {
    						if (detalhes != vetorAtualTmpFetch) { ObjectStore.fetch(detalhes); vetorAtualTmpFetch = detalhes; };
    						if (detalhes[0] == null) {
	    						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
    							// Nao precisa redimensionar o array
    						} else {
	    						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
	    						detalhes = new String[detalhes.length + 1];
    						}
    					} else {
    						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
				    		detalhes = new String[detalhes.length + 1];
    					}
    					// Copies the old entries into the first length-1 slots; when the one-slot
    					// array was reused the bound is 0 and nothing is copied. For example,
    					// ["a","b"] grown to length 3 copies a and b into slots 0 and 1.
    					for (int j=0; j<detalhes.length-1; j++) {
    						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
    						if (detalhesTmp != vetorDetalhesTmpFetch) { ObjectStore.fetch(detalhesTmp); vetorDetalhesTmpFetch = detalhesTmp; };
    						String detalhesTmpElemento = detalhesTmp[j];
    						if (detalhes != vetorDetalhesTmpDirty) { ObjectStore.dirty(detalhes); vetorDetalhesTmpDirty = detalhes; };
    						detalhes[j] = detalhesTmpElemento;
    					}
    					// Acrescenta o novo detalhe na ultima posicao
    					if (detalhes != vetorAtualTmpDirty) { ObjectStore.dirty(detalhes); vetorAtualTmpDirty = detalhes; };
    					// The included value lands in the last slot, so ["a","b"] plus "c" gives
    					// ["a","b","c"], and a later "d" in the same call grows that to length 4.
    					detalhes[detalhes.length - 1] = d.getValor();
    					// Makes the grown array the copy source for the next inclusion, so
    					// successive inclusions accumulate instead of each starting from the
    					// original array.
    					detalhesTmp = detalhes;
    				}
    			}
    		}
    		// The resulting array is written back to the report even when no entry was an
    		// inclusion.
    		infoExcecao.setInformacoesDetalhe(detalhes);
        }
        
	}
	
	/**
	 * Builds a fresh transfer object on each call. Header strings, dates and keys whose value is
	 * absent are left unset rather than wrapped, while the type code, number and both boolean
	 * flags are always set.
	 */
	public DadosGerais getDados() {		
		// Declared outside the report loop; each report holds a distinct array, so each one is
		// still fetched once when it is first read.
		String[] arrayInfoDetalheTmp = null;
		String[] dadoInformeExcecaoTmp = null;

		DadosTransacaoNovoPedido dados = new DadosTransacaoNovoPedido();
		
		// Definindo campos da classe DadosTransacao...
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
		
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
		
		if (this.getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}

		if (this.getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (this.getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if (this.getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}

		if (this.getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// O INFORMES DE EXCECAO DE UMA TRANSACAO SAO MANTIDOS PELA CLASSE
		// INFORMEEXCECAO...
		if (this.getInformeExcecao() != null) {
			// Each InformeExcecao becomes a DadoOpcaoVetorInformeExcecao holding a
			// DadoInformeExcecao, added in the order elementos() enumerates them.
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
				
				// Name, message code, complement and hour are wrapped even when their values are
				// null, unlike the transaction-level fields above.
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
				
				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
				
				// Horario do informe
				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				
				// Os detalhes do informe vao em um DadoVetor de strings
				String[] arrayInfoDetalhe  = informeExcecao.getInformacoesDetalhe();
				
				// A null detail array leaves the report's detail field unset; a non-null array
				// always produces a vector, which is empty if every slot is null.
				if (arrayInfoDetalhe != null) {
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					
					for (int i=0; i<arrayInfoDetalhe.length; i++) {
						// The persistent array must be fetched before its elements are read; the
						// marker check limits this to the first pass for each array.
						if (arrayInfoDetalhe != arrayInfoDetalheTmp) { ObjectStore.fetch(arrayInfoDetalhe); arrayInfoDetalheTmp = arrayInfoDetalhe; };
						// Null slots are dropped, so ["x", null, "y"] yields a two-element vector
						// and the original positions are not kept. This also hides the empty slot
						// that alteraInformeExcecao treats as reusable.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != dadoInformeExcecaoTmp) { ObjectStore.fetch(arrayInfoDetalhe); dadoInformeExcecaoTmp = arrayInfoDetalhe; };
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					
					// Estrutura: Em cada posicao, dados de um DadoOpcaoVetorValorString
					// Esses atributos conterao uma String com o detalhe        					
					// ATENCAO: Para varrer este vetor, use o atributo dadoInformeExcecao.getInformacoesDetalhe().getValor() 
					//   que retorna o vetor de DadoOpcaoVetor

					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);				
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}
				
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}		

		// Both flags are set unconditionally, unlike the optional fields around them.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		
		// Definindo campos da classe DadosGerais...
		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// Definindo campos da classe DadosTransacaoComAutorizacao...
		if (this.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		
		if (this.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}
		
		// Definindo campos da classe DadosTrasacaoComOperador...
		if (this.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}
		
		return dados;
	}

	// Monta um InformeExcecao a partir dos dados recebidos; nome, codigo da mensagem e hora sao obrigatorios.
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao ) throws ExcecaoDadoInvalido {
		// Marker for the detail array already marked dirty, so ObjectStore.dirty is called only
		// before the first write.
		String vetorStringTmpDirty[] = null;
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		
    	// Name, message code and hour must each be present as both wrapper and value; otherwise
    	// ExcecaoDadoInvalido is thrown and no report is built.
    	if ( dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null || 
             dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null || 
             dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null) {

	   		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
	   		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
	   		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
    		throw new ExcecaoDadoInvalido();
    	} else {
    		// Tratando detalhes do informe de excecao...
    		Vector vDetalhes = null;
    		String[] detalhes = null;
    		
    			// Without a detail vector, detalhes stays null and the report is created with a
    			// null detail array.
    			if (	dadoInformeExcecao.getInformacoesDetalhe() != null &&
    					dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
        			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        			// The array gets one slot per vector entry, so an empty vector gives a
        			// zero-length array rather than null.
        			detalhes = new String[ vDetalhes.size() ];
    			}
    			// The complement defaults to the empty string when no value is supplied, so the
    			// constructor never receives a null complement.
    			String complemento = "";
    			
				// Estrutura: Em cada posicao, dados de um DadoOpcaoVetorValorString
				// Esses atributos conterao uma String com o detalhe        					
    			if (detalhes != null) {
	    			for (int i=0; i<detalhes.length; i++) {
	    				if (detalhes != vetorStringTmpDirty) { ObjectStore.dirty(detalhes); vetorStringTmpDirty = detalhes; };
	    				// Every entry is copied by position regardless of its operation type; a
	    				// null value is copied as null.
	    				detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
	    			}
    			}
    			if (dadoInformeExcecao.getComplemento() != null &&
    				dadoInformeExcecao.getComplemento().getValor() != null) {
    				complemento = dadoInformeExcecao.getComplemento().getValor();
    			}
    			InformeExcecao excecao = new InformeExcecao(
	    				dadoInformeExcecao.getNomeExcecao().getValor(),
	    				dadoInformeExcecao.getCodigoMensagem().getValor(),
	    				detalhes,
	    				dadoInformeExcecao.getHora().getValor(),
	    		        complemento );
	    		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
	    		return excecao; 
    	}
	}
	
	/**
	 * The storage hooks only delegate because this class declares no persistent fields of its own,
	 * matching the empty field list in TransacaoNovoPedidoClassInfo.
	 */
	@Override
	public void initializeContents(GenericObject go) {
		super.initializeContents(go);
	}

	@Override
	public void flushContents(GenericObject go) {
		super.flushContents(go);
	}

	@Override
	public void clearContents() {
		super.clearContents();
	}
	
	/**
	 * Called by TransacaoNovoPedidoClassInfo.create when the database materializes a stored
	 * instance.
	 */
	public TransacaoNovoPedido(ClassInfo info) {
		super(info);
	}

}
