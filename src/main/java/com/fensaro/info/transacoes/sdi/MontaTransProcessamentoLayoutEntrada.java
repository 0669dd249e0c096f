/*
 * Builds, changes and stores TransProcessamentoLayoutEntrada transactions from
 * DadosTransProcessamentoLayoutEntrada input, with all storage going through the TLog given to the
 * constructor. Each input field comes in a wrapper, and its value counts only when the wrapper is
 * non-null and getAltera is true. inclui passes the object built by monta to tLog.inclui. atualiza
 * uses altera, which finds the stored object by the key from getChave and changes it, then passes
 * it to tLog.atualiza. consulta and exclui use that same key. The exception reports on a
 * transaction are built by montaInformeExcecao and edited through altera and alteraInformeExcecao.
 */
package com.fensaro.info.transacoes.sdi;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A classe Monta tem a funcao de montar um determinado objeto Cadastro a partir de um DadosGerais sem
 * realizar nenhuma modificacao no estado da aplicacao (nao armazena o objeto, nao faz modificacao em
 * outros objetos, etc).
 * Por outro lado, as classes Gerencia nao apenas montam um objeto Cadastro como tambem realizam operacoes
 * que alteram o estado da aplicacao, armazenando o objeto, modificando outros objetos e assim por diante.
*/
public class MontaTransProcessamentoLayoutEntrada implements IntManutencaoDados {
    /**
     * Repository used for every lookup, insert, update and delete; the constructor sets it and all
     * public methods except getBancosUtilizados use it.
     */
    TLog tLog;

    /**
     * Construtor Unico
     * @param tLog Entidade da qual sera retirada a representacao do estado do objeto MontaTransProcessamentoLayoutEntrada
    */
    public MontaTransProcessamentoLayoutEntrada(TLog tLog){
        this.tLog = tLog;
    }

    /**
     * Este metodo altera uma entidade existente.<br>
     * No caso de haver mais de uma versao para uma entidade obter a versao que sera atualizada o parametro
     * checaVersao deve ser true e o dado recebido dever ter sua version preenchida. Caso deseje-se atualizar
     * a ultima instacia sem a necessidade de se obter a sua versao, basta passar checaVersao como false
     * @param dado um dado Geral
     * @param checaVersao verifica se eh necessario checar a versao ou nao.
     * @return Instancia alterada.
     * @exception ExcecaoErroCAD
     * @exception ExcecaoDadoInvalido
     * @exception ExcecaoObjetoInexistente
    */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
    	// The same guard opens every public method except getBancosUtilizados: a null input or any
    	// other DadosGerais subtype is rejected with code TG40 before anything is read.
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }
        DadosTransProcessamentoLayoutEntrada dadosTransProcessamentoLayoutEntrada = (DadosTransProcessamentoLayoutEntrada)dado;
        TransProcessamentoLayoutEntrada transProcessamentoLayoutEntrada = null;
        Data dataInicioValidade = null;
        
        // The start-of-validity date is required here as in monta, but a missing date is reported
        // as TR73 here and TR72 in monta.
        if(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade() == null || ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade().getAltera()==false)
          throw new ExcecaoDadoInvalido("TR73",null,"Data de início de validade não informada.");
       
        dataInicioValidade = ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade().getValor();          
        
      
        // The lookup key comes from getChave, which reads the data, PDV, transaction number and
        // store code values whether or not they are marked getAltera, so all four must be filled
        // in even when only other fields change.
        transProcessamentoLayoutEntrada= (TransProcessamentoLayoutEntrada)tLog.busca(
            (ChaveTransacao)getChave(dado)
        );
        
        // When depoisSemHora reports the informed start date as after the stored object's start
        // date, the change is refused with TR138. The informed date is used only for this
        // comparison and is never written to the object.
        if (((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade().getValor().depoisSemHora(((ObjetoCadastro)transProcessamentoLayoutEntrada).getDataInicioValidade()))
          throw new ExcecaoDadoInvalido("TR138");
        
	    // The version check runs only when checaVersao is true, and only after the date check, so
	    // a date problem is reported first. A mismatch is wrapped as ExcecaoVersaoIncorreta inside
	    // ExcecaoDadoInvalido.
	    if (checaVersao && ((ObjetoCadastro)transProcessamentoLayoutEntrada).getNumeroVersao() != ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getNumeroVersao()) {
		    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
	    }
       
        // From here on, each field is copied only when its wrapper is present and marked
        // getAltera; any field not marked keeps the stored value.
        if(dadosTransProcessamentoLayoutEntrada.getArquivoLayout() != null && dadosTransProcessamentoLayoutEntrada.getArquivoLayout().getAltera()){
            transProcessamentoLayoutEntrada.setArquivoLayout(dadosTransProcessamentoLayoutEntrada.getArquivoLayout().getValor());
        }
        if(dadosTransProcessamentoLayoutEntrada.getArquivoDados() != null && dadosTransProcessamentoLayoutEntrada.getArquivoDados().getAltera()){
            transProcessamentoLayoutEntrada.setArquivoDados(dadosTransProcessamentoLayoutEntrada.getArquivoDados().getValor());
        }
        // Transaction number, PDV, store code and date also form the lookup key, so setting them
        // here writes back the same values that were used to find the object.
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setNumero(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao().getValor());
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus().getAltera()){
            // Setters that reject a string throw ExcecaoStringInvalido, which is rewrapped so the
            // method only declares ExcecaoDadoInvalido. Fields set before the failure are not
            // undone by this method.
            try {
                ((Transacao)transProcessamentoLayoutEntrada).setStatus(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus().getValor());
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setNumeroPDV(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV().getValor());
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja().getAltera()) {
            try {
                ((Transacao)transProcessamentoLayoutEntrada).setCodigoLoja(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja().getValor());
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setData(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData().getValor());
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setDataAbertura(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura().getValor());
        }
        // The report vector holds operations that are applied in order to the reports already
        // stored. Only "inclusao", "exclusao" and "alteracao" are acted on; any other tipoOperacao
        // is skipped.
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao().getAltera()){
          ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transProcessamentoLayoutEntrada).getInformeExcecao();
          for(Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements();){
            DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
            if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("inclusao")){
              DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
              InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
              // The set is created only when a report is added. A deletion calls deleta on the set
              // directly, so it expects reports to exist already or an earlier addition in the
              // same vector.
              if(conjuntoInformeExcecao==null)conjuntoInformeExcecao = new ConjuntoInformeExcecao();
              conjuntoInformeExcecao.inclui(informeExcecao);
            }else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("exclusao")){
              // A deletion builds a whole InformeExcecao with montaInformeExcecao and hands that
              // new instance to deleta. The element must therefore carry a name, message code and
              // time, or ExcecaoDadoInvalido is thrown.
              conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
            }else if(((DadoOpcaoVetorGeral)elementoInformeExcecao).getTipoOperacao().equals("alteracao")){
              // An update scans all stored reports, and the null check lets an empty set pass
              // without error. The key to match is the exception name followed directly by hora's
              // horaToString text: a name N and time text T give the key NT. Every report whose
              // ChaveString equals it is updated.
              for(Enumeration enumeration = conjuntoInformeExcecao.elementos(); enumeration!=null &&  enumeration.hasMoreElements();){
                InformeExcecao infoExcecao = (InformeExcecao)enumeration.nextElement();
                ChaveString chaveInfo = (ChaveString)infoExcecao.getChave();
                ChaveString chaveDadoInfo = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor()+elementoInformeExcecao.getValor().getHora().getValor().horaToString());
                if(chaveInfo.equals(chaveDadoInfo)){
                  alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                }
              }
            }
          }
          ((Transacao)transProcessamentoLayoutEntrada).setInformeExcecao(conjuntoInformeExcecao);
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setProcessadoSP(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP().getValor());
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setOrigemTransacao(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao().getValor());
        }
    
        if(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao() != null && ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao().getAltera()){
            try {
                ((ObjetoCadastro)transProcessamentoLayoutEntrada).setDataUltimaAlteracao(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao().getValor());
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        
        // The changed object is returned without being stored; only atualiza hands it to the
        // repository.
        return transProcessamentoLayoutEntrada;
    }
    
    /**
     * Changes the complemento and appends detail lines. It leaves the name, code and time alone,
     * because the caller used them to find this report.
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao,
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		
		// The complemento is replaced only when it is present, non-null and marked getAltera;
		// otherwise the stored text stays.
		if (dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor()!=null && ((Dado)dadoInformeExcecao.getComplemento()).getAltera()) {
		    infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());	
		} 
		
		// Only detail entries marked "inclusao" with a non-null value are acted on, and they are
		// appended. Entries with any other operation are ignored, so details cannot be removed
		// this way.
		if (dadoInformeExcecao.getInformacoesDetalhe()!=null && dadoInformeExcecao.getInformacoesDetalhe().getValor()!=null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			// The stored detail array must be non-null, because its length is read below.
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String[] newDetalhes = detalhesOriginal; 
			for (int i=0; i<detalhes.size();i++) {
	    		DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
	    		if (detalhe!=null && detalhe.getValor()!=null && detalhe.getTipoOperacao().equals("inclusao")) {
	    			// um vetor com um unico elemento nulo e reaproveitado em vez de crescer
	    			if (!(newDetalhes.length==1 && newDetalhes[0]==null)) {
	    				// Each append makes an array one slot longer. Example: stored ["a"] plus
	    				// "b" gives a new length-2 array; the loop copies "a" into slot 0, and "b"
	    				// goes into slot 1.
	    				newDetalhes = new String[newDetalhes.length+1];
	    			} 
		    		// Copying reads detalhesOriginal, which is reset to the newest array after
		    		// each append, so appends add up: ["a"] plus "b" and "c" becomes ["a","b"] and
		    		// then ["a","b","c"]. For a reused [null] the loop copies nothing, and the
		    		// value goes into slot 0.
		    		for (int j=0; j<newDetalhes.length-1; j++) {
		    			newDetalhes[j]=detalhesOriginal[j];
		    		}
		    		newDetalhes[newDetalhes.length-1] = detalhe.getValor();
		    		detalhesOriginal = newDetalhes;
	    		}
			} 
			// When no "inclusao" entries were found, the same stored array is set back unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
     * Esse metodo altera a instancia corrente no repositorio.<br>
     * No caso de haver mais de uma versao para uma entidade obter a versao que sera atualizada o parametro
     * checaVersao deve ser true e o dado recebido dever ter sua version preenchida. Caso deseje-se atualizar
     * a ultima instacia sem a necessidade de se obter a sua versao, basta passar checaVersao como false
     * @param dado um dado Geral
     * @param checaVersao verifica se eh necessario checar a versao ou nao.
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     * @exception ExcecaoDadoInvalido
    */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
    	
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }
    	
        // altera does all the checks and changes; this call is the only one here that stores the
        // result.
        TransProcessamentoLayoutEntrada transProcessamentoLayoutEntrada = (TransProcessamentoLayoutEntrada)altera(dado, checaVersao);
        tLog.atualiza(transProcessamentoLayoutEntrada);
    }

    /**
     * Verifica se o dado corresponde a alguma instancia no repositorio
     * @param dado um dado Geral
     * @return true caso a consulta tenha encontrado o objeto informado
     * @exception  ExcecaoDadoInvalido
     * @exception  ExcecaoErroCAD
    */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{

    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }

      	ChaveTransacao chave = (ChaveTransacao)getChave(dado);
        // Returns whatever the repository reports for the key built from the four key fields; no
        // other field affects the answer.
        return tLog.consulta(chave);
    }
    
    /**
     * Este metodo destroi uma entidade de acordo com seu dado.
     * @param dado um dado Geral
     * @exception  ExcecaoIntegridadeReferencial
     * @exception  ExcecaoErroCAD
     * @exception  ExcecaoObjetoInexistente
     * @exception  ExcecaoDadoInvalido
    */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido{
    	
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }
    	
        ChaveTransacao chave = (ChaveTransacao)getChave(dado);               
        // Deletion uses the key alone; every other field of the input is ignored.
        tLog.exclui(chave);
    }
    
   
    /**
     * Este metodo obtem e constroi a chave referente a um dado requisitado
     * @param dado um dado Geral
     * @return a chave construida para o dado parametrizado
     * @exception ExcecaoDadoInvalido
    */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{
    	
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
    		throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
    	}
    	
    	// The key is built from four values: data, PDV, transaction number and store code. Each
    	// wrapper must be non-null, and getAltera is not checked.
    	ChaveTransacao chave = new ChaveTransacao(((DadosTransProcessamentoLayoutEntrada)dado).getData().getValor(), ((DadosTransProcessamentoLayoutEntrada)dado).getNumeroPDV().getValor(), ((DadosTransProcessamentoLayoutEntrada)dado).getNumeroTransacao().getValor(), ((DadosTransProcessamentoLayoutEntrada)dado).getCodigoLoja().getValor());

		return chave;
    }

    /**
     * Instancia um objeto, a partir de dados informados, e o repassa para tlog incluir
     * @param dado um dado Geral
     * @exception ExcecaoErroCAD
     * @exception ExcecaoDadoInvalido
     * @exception ExcecaoObjetoJaExistente
    */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente{
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }
        // monta builds the object and checks its required fields before the repository sees it, so
        // a validation failure leaves the repository untouched.
        tLog.inclui((TransProcessamentoLayoutEntrada)monta(dado));
    }

    /**
     * Esse metodo cria um novo objeto a partir de um dados recebido.<br>
     * @param dado um dado Geral
     * @exception ExcecaoErroCAD
     * @exception ExcecaoDadoInvalido
    */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
    	if (dado==null || !(dado instanceof DadosTransProcessamentoLayoutEntrada)) {
	      	throw new ExcecaoDadoInvalido("TG40","TransProcessamentoLayoutEntrada",null);
	    }
        DadosTransProcessamentoLayoutEntrada dadosTransProcessamentoLayoutEntrada = (DadosTransProcessamentoLayoutEntrada)dado;
        TransProcessamentoLayoutEntrada transProcessamentoLayoutEntrada = null;
        // The zero is only a starting value; it is either replaced from the input or the method
        // throws TR147.
        int numeroTransacao = 0;
        String numeroPDV = null;
        Data data = null;
        String arquivoLayout = null;
        String arquivoDados = null;
        Data dataInicioValidade = null;
        
        // Required fields are checked in this order, and the first missing one decides the error:
        // start date TR72, transaction number TR147, PDV TR146, date TR148, layout file TR74, data
        // file TR75, then store code TR145 after construction.
        if(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade() != null && ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade().getAltera()){
          dataInicioValidade = ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataInicioValidade().getValor();          
        }
        else
          throw new ExcecaoDadoInvalido("TR72",null,"Data de início de validade não informada.");
       
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao().getAltera()){
            numeroTransacao = ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroTransacao().getValor();
        } else
            throw new ExcecaoDadoInvalido("TR147");
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV().getAltera()){
            numeroPDV = ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getNumeroPDV().getValor();
        } else
            throw new ExcecaoDadoInvalido("TR146");
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData().getAltera()){
            data = ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getData().getValor();
        } else
            throw new ExcecaoDadoInvalido("TR148");
        if(dadosTransProcessamentoLayoutEntrada.getArquivoLayout() != null && dadosTransProcessamentoLayoutEntrada.getArquivoLayout().getAltera()){
            arquivoLayout = dadosTransProcessamentoLayoutEntrada.getArquivoLayout().getValor();
        } else
            throw new ExcecaoDadoInvalido("TR74");
        if(dadosTransProcessamentoLayoutEntrada.getArquivoDados() != null && dadosTransProcessamentoLayoutEntrada.getArquivoDados().getAltera()){
            arquivoDados = dadosTransProcessamentoLayoutEntrada.getArquivoDados().getValor();
        } else
            throw new ExcecaoDadoInvalido("TR75");
        try {
            // The constructor takes five values, and the store code is set separately afterwards.
            // A string rejected by the constructor and a date rejected by setDataInicioValidade
            // are both rewrapped as ExcecaoDadoInvalido.
            transProcessamentoLayoutEntrada = new TransProcessamentoLayoutEntrada(numeroTransacao, numeroPDV, data, arquivoLayout, arquivoDados);
            ((ObjetoCadastro)transProcessamentoLayoutEntrada).setDataInicioValidade(dataInicioValidade);
        } catch (ExcecaoStringInvalido e1) {
            throw new ExcecaoDadoInvalido(e1);
        } catch (ExcecaoDataInvalida e1) {
            throw new ExcecaoDadoInvalido(e1);
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus().getAltera()){
            try {
                ((Transacao)transProcessamentoLayoutEntrada).setStatus(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getStatus().getValor());
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        // The store code is required even though the constructor does not take it. When it is
        // missing, TR145 is thrown after the object is built, but the object is only returned to
        // the caller and not stored.
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja().getAltera()) {
            try {
                ((Transacao)transProcessamentoLayoutEntrada).setCodigoLoja(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getCodigoLoja().getValor());
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
        } else
            throw new ExcecaoDadoInvalido("TR145");
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setDataAbertura(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getDataAbertura().getValor());
        }
        // Unlike altera, every element goes into a new set whatever its tipoOperacao, so a
        // "exclusao" entry here is added as a report too.
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao().getAltera()){
          ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
          for(Enumeration enumInformeExcecao = ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getInformeExcecao().getValor().elements(); enumInformeExcecao.hasMoreElements();){
            DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
            InformeExcecao infoExcecao = null;
            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
            infoExcecao = montaInformeExcecao(dadoInformeExcecao);
            informeExcecao.inclui(infoExcecao);
          }
          ((Transacao)transProcessamentoLayoutEntrada).setInformeExcecao(informeExcecao);
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setProcessadoSP(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getProcessadoSP().getValor());
        }
        if(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao() != null && ((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao().getAltera()){
            ((Transacao)transProcessamentoLayoutEntrada).setOrigemTransacao(((DadosTransacao)dadosTransProcessamentoLayoutEntrada).getOrigemTransacao().getValor());
        }
        // The last-change date is optional, but a value rejected by the setter with
        // ExcecaoDataInvalida fails the whole build as ExcecaoDadoInvalido.
        if(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao() != null && ((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao().getAltera()){
            try {
                ((ObjetoCadastro)transProcessamentoLayoutEntrada).setDataUltimaAlteracao(((DadosGerais)dadosTransProcessamentoLayoutEntrada).getDataUltimaAlteracao().getValor());
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        return transProcessamentoLayoutEntrada;
    } 
    
    /**
     * Name, message code and time are required, each as wrapper and value; if any is missing, a
     * plain ExcecaoDadoInvalido is thrown with no code.
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido{
      if(dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null ||
          dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null ||
          dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null)
        throw new ExcecaoDadoInvalido();
      Vector vDetalhes = null;
      String detalhes[] = null;
      // With no detail vector the array stays null, and an empty vector gives a zero-length array.
      // Each element's value is copied in order and its tipoOperacao is not looked at.
      if(dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null ){
        vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
        detalhes = new String[vDetalhes.size()];
      }
      // The complemento defaults to an empty string, not null, when it is missing.
      String complemento = "";
      if(detalhes != null)
        for(int i=0;i<detalhes.length;i++)
          detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
      if(dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null )
        complemento = dadoInformeExcecao.getComplemento().getValor();
      
      return new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
    }
    
    /**
     * Picks the TipoTransacaoBanco list from operacao alone; every accepted code gives a
     * one-element array.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido{
        TipoTransacaoBanco[] retorno;
        switch (operacao) {
            // Codes 1, 2 and 3 give (103, 7); codes 6, 1005, 1006 and 1007 give (103, 6). Any
            // other code throws ExcecaoParametroInvalido, so a new operation needs its own case
            // here.
            case 1:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;
            case 2:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;
            case 3:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;
            case 6:
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;
            case 1005:
            case 1006:    
            case 1007:    
                retorno = new TipoTransacaoBanco[1];
                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;
            default:
                throw new ExcecaoParametroInvalido();
        }
        return retorno;
    }

}
