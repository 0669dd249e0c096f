package com.fensaro.info.processos;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.DadoLinkFluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.DadoMicroProcFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.FluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoLink;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 *<p> Defini os dados que descreve  um Processo.</p>
 * Dado Processo:
 *          fluxo                     A cadeia dos micro-processos para se
 *                                    executar este processo.
 *          infoExecucao              Conjunto de informações sobre a
 *                                    execução deste processo.
 *          erroExecucao              Conjunto de erros que ocorreram na
 *                                    execução deste processo.
 *          concorrente               Indica que o processo pode ser
 *                                    executado concorrentemente.
 */
public class Processo extends Eventos 
{
	private Fluxo fluxo;
	private ConjuntoInfoExecucao infoExecucao;
	private ConjuntoErroExecucao erroExecucao;
	private boolean concorrente;
	
	public Processo(java.lang.String codigo, Fluxo newFluxo) throws ExcecaoStringInvalido
	{
		super(codigo);
		infoExecucao = new ConjuntoInfoExecucao();
		erroExecucao = new ConjuntoErroExecucao();

		this.setFluxo(newFluxo);
		// The collections are created again after setFluxo, so the sets from the earlier lines are
		// discarded; either pair leaves both sets empty.
		infoExecucao = new ConjuntoInfoExecucao();
		erroExecucao = new ConjuntoErroExecucao();
	}
	
	/**
	 * Cria um novo Processo indicando se o acesso é concorrente
	 * @param codigo
	 * @param newFluxo
	 * @param newAcessoConcorrente
	 * @throws ExcecaoStringInvalido
	 */
	public Processo(java.lang.String codigo,  Fluxo newFluxo, boolean newAcessoConcorrente) throws ExcecaoStringInvalido
	{
		super(codigo);
		infoExecucao = new ConjuntoInfoExecucao();
		erroExecucao = new ConjuntoErroExecucao();

		this.setFluxo(newFluxo);
		this.setConcorrente(newAcessoConcorrente);
		
		infoExecucao = new ConjuntoInfoExecucao();
		erroExecucao = new ConjuntoErroExecucao();
	}
	
/**
 *<p> Exclui um erro de execução do processo.</p>
 */
public void deletaErroExecucao(ErroExecucao erroExecucaoOld) throws ExcecaoObjetoInexistente
{
	// A negative state means the fields are not loaded yet; fetching first keeps erroExecucao from
	// being read as null.
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	erroExecucao.deleta(erroExecucaoOld);
}
/**
 *<p> Exclui uma informação de execução do processo.</p>
 */
public void deletaInfoExecucao(InfoExecucao infoExecucaoOld) throws ExcecaoObjetoInexistente
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	infoExecucao.deleta(infoExecucaoOld);
}
/**
 * A informação 'concorrente' indica se uma instancia do Processo 
 * pode ser executada mesmo que uma já exista em execução.
 *<p> Como default haverá apenas um processo em execução por vez.</p>
 */
public boolean getConcorrente()
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return concorrente;
}
/**
 *  Retorna o processo definição do dados gerais sobre o Processo.
 *  
 *
 * @return DadosGerais 
 */
public DadosGerais getDados()
{
  
		String[] ultimoDetalhes = null;
    String[] ultimoDetalheValor = null;
    CSIDebug.println("#### Processo.getDados() ##INICIO##");
	DadosProcesso dadosProcesso = new DadosProcesso(); 
	  
	//Dados comuns entre Macro e Micro Operacoes 
	DadosEventos dadosEventos = new DadosEventos();
	CSIDebug.println("\t" + 1);
	dadosEventos = this.getDadosComuns(dadosProcesso);
	
	CSIDebug.println("\t" + 2);
	dadosProcesso.setCodigo(dadosEventos.getCodigo());
	CSIDebug.println("\t" + 3);
	dadosProcesso.setTipo(dadosEventos.getTipo());
	  
	CSIDebug.println("\t" + 4);
	dadosProcesso.setParametroMacroOperacao(dadosEventos.getParametroMacroOperacao());
	CSIDebug.println("\t" + 5);
	DadoBoolean  conc = new DadoBoolean();
	CSIDebug.println("\t" + 6);
	conc.setValor(this.getConcorrente());
	CSIDebug.println("\t" + 7);
	dadosProcesso.setConcorrente(conc);
	
	//infoExecucao;
	CSIDebug.println("\tinfoExecucao");
	// With a null set, dadosProcesso gets no infoExecucao vector at all, not an empty one; the
	// same holds for erroExecucao below.
	if(this.getInfoExecucao() != null)
	{
	Enumeration enumeration = this.getInfoExecucao().elementos();
	com.fensaro.info.tiposGerais.DadoVetor dadoVetor = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vetor = new java.util.Vector(this.getInfoExecucao().tamanho());
	InfoExecucao info = null;
	DadoOpcaoVetorInfoExecucao dadoOpcaoVetor = null;
	DadoInfoExecucao dadoInfoExecucao = null;
	DadoString valor;
	while(enumeration.hasMoreElements())
	{
		
		info = (InfoExecucao)enumeration.nextElement();
		dadoOpcaoVetor = new DadoOpcaoVetorInfoExecucao();
	
		dadoInfoExecucao = new DadoInfoExecucao();
		if (info.getIdExecucao() != null){
			valor = new DadoString();
			valor.setValor(info.getIdExecucao());
			dadoInfoExecucao.setIdExecucao(valor);
		}
		if (info.getIdProcAtual() != null){
			valor = new DadoString();
			valor.setValor(info.getIdProcAtual());
			dadoInfoExecucao.setIdProcAtual(valor);
		}
		if (info.getIdMicroAtual() != null){
			valor = new DadoString();
			valor.setValor(info.getIdMicroAtual());
			dadoInfoExecucao.setIdMicroAtual(valor);
		}
		if (info.getIdProxProc() != null){
			valor = new DadoString();
			valor.setValor(info.getIdProxProc());
			dadoInfoExecucao.setIdProxProc(valor);
		}
		if (info.getIdProxMicro() != null){
			valor = new DadoString();
			valor.setValor(info.getIdProxMicro());
			dadoInfoExecucao.setIdProxMicro(valor);
		}

		dadoOpcaoVetor.setValor(dadoInfoExecucao);
		
		vetor.add(dadoOpcaoVetor);
	}
	dadoVetor.setValor(vetor);	
	dadosProcesso.setInfoExecucao(dadoVetor);
	}
	CSIDebug.println("\tok");
  CSIDebug.println("\terroExecucao");
  // erroExecucao;
	if(this.getErroExecucao()!= null)
	{
	Enumeration enumeration = this.getErroExecucao().elementos();
	com.fensaro.info.tiposGerais.DadoVetor dadoVetor = new com.fensaro.info.tiposGerais.DadoVetor();
	java.util.Vector vetor = new java.util.Vector(this.getErroExecucao().tamanho());
	ErroExecucao erro = null;
	DadoOpcaoVetorErroExecucao dadoOpcaoVetor = null;
	DadoErroExecucao dadoErroExecucao = null;
	DadoString valor;
	while(enumeration.hasMoreElements())
	{
		
		erro = (ErroExecucao) enumeration.nextElement();
		dadoOpcaoVetor = new DadoOpcaoVetorErroExecucao();
	
		dadoErroExecucao = new DadoErroExecucao();
		if (erro.getIdExecucao() != null){
			valor = new DadoString();
			valor.setValor(erro.getIdExecucao());
			dadoErroExecucao.setIdExecucao(valor);
		}
		if (erro.getNomeExcecao() != null){
			valor = new DadoString();
			valor.setValor(erro.getNomeExcecao());
			dadoErroExecucao.setNomeExcecao(valor);
		}
		if (erro.getCodigoMensagem() != null){
			valor = new DadoString();
			valor.setValor(erro.getCodigoMensagem());
			dadoErroExecucao.setCodigoMensagem(valor);
		}
    
		if (erro.getComplemento() != null){
			valor = new DadoString();
			valor.setValor(erro.getComplemento());
			dadoErroExecucao.setComplemento(valor);
		}
    
		if (erro.getInformacoesDetalhe() != null){
			String[]  arrayInfoDetalhe = erro.getInformacoesDetalhe();
      CSIDebug.println("\tarrayInfoDetalhe.length = " + arrayInfoDetalhe.length,3);
      com.fensaro.info.tiposGerais.DadoVetor infoDetalhes = new com.fensaro.info.tiposGerais.DadoVetor();
      java.util.Vector vetorDetalhes = new java.util.Vector();
      
      for (int i =0; i < arrayInfoDetalhe.length; i++)
      {
        // Fetches the detail array once per distinct array; ultimoDetalhes lives for the whole
        // call, so an array shared by consecutive errors is not fetched again.
        if (arrayInfoDetalhe != ultimoDetalhes)
        {
          ObjectStore.fetch(arrayInfoDetalhe);
          ultimoDetalhes = arrayInfoDetalhe;

      }
        // Null entries are skipped, so the output list can be shorter than
        // arrayInfoDetalhe.length.
        if (arrayInfoDetalhe[i] != null)
        {
      
          com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString elementoDetalhe =  new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
          if (arrayInfoDetalhe != ultimoDetalheValor)
          {
            ObjectStore.fetch(arrayInfoDetalhe);
            ultimoDetalheValor = arrayInfoDetalhe;

          }
          elementoDetalhe.setValor(arrayInfoDetalhe[i]);
          vetorDetalhes.add(elementoDetalhe);   

        }
      }
      infoDetalhes.setValor(vetorDetalhes);
    
			dadoErroExecucao.setInformacoesDetalhe(infoDetalhes);
      CSIDebug.println("\tdadoErroExecucao.getInformacoesDetalhe().getValor().size() = " + dadoErroExecucao.getInformacoesDetalhe().getValor().size(),3);
		}
		if (erro.getHora() != null){
			DadoHora hora = new DadoHora();
			hora.setValor(erro.getHora());
			dadoErroExecucao.setHora(hora);
		}

		dadoOpcaoVetor.setValor(dadoErroExecucao);
		
		vetor.add(dadoOpcaoVetor);
	}
	dadoVetor.setValor(vetor);	
	dadosProcesso.setErroExecucao(dadoVetor);
	}
	CSIDebug.println("\tok");
  CSIDebug.println("\tfluxo");
	//fluxo
	
	CSIDebug.println("\tfluxo do processo = " + getFluxo());
	if(getFluxo() != null)
	{
		
    com.fensaro.info.tiposGerais.DadoVetor dadoVetor = new com.fensaro.info.tiposGerais.DadoVetor();
		java.util.Vector vetor = new java.util.Vector();
    
    // Maps fluxo code to its converted node; a repeated code ends the walk, so a cyclic chain does
    // not loop forever.
    java.util.HashMap jaVisitados = new java.util.HashMap();
		
    Fluxo fluxoDaVez = getFluxo();
    int identificadorDoNo = 0;
        // Node reference produced per iteration; on a revisit it is reassigned to the node already
        // stored, and the loop then ends.
        DadoLinkFluxo fluxo;  
		boolean percorriGrafoTodo = false;
			
        CSIDebug.println("\tfluxoDaVez = " + fluxoDaVez);
        while (! percorriGrafoTodo)
        {
          CSIDebug.println("\tINICIO while");
          if (fluxoDaVez == null)
          {
            CSIDebug.println("\tOpa!, fluxo da vez e nulo");
            //acabou deu certo
            percorriGrafoTodo = true;
          } 
          else if (jaVisitados.containsKey(fluxoDaVez.getCodigo()))
          {
            //Encontrou um ciclo, encerra a geração do grafo.
            CSIDebug.println("\tFluxo da vez ja visitado, vou encerrar");
            fluxo = (DadoLinkFluxo) jaVisitados.get(fluxoDaVez.getCodigo());
            percorriGrafoTodo = true;            
          }              
          else
          {
            //generaliza o conversor de Fluxo, ou seja 
            //a estrutura do grafo fica dentro de um vetor e 
            //as referências de nós do grafo são por índice.

                if (fluxoDaVez instanceof FluxoMicroProcesso)
                {
                  FluxoMicroProcesso fmp = (FluxoMicroProcesso) fluxoDaVez;				
                  DadoLinkFluxoMicroProcesso dadoLinkFMP;

          /*quando novos microProcessos forem incluidos temos que adicionar no if abaixo */
	if (fluxoDaVez instanceof FluxoMicroAtualizaDataMovimentoSP)
	{
		dadoLinkFMP = new DadoLinkFluxoMicroAtualizaDataMovimentoSP();			}	
	else  if (fluxoDaVez instanceof FluxoMicroCheckAberturaDia)
	{
		dadoLinkFMP = new DadoLinkFluxoMicroCheckAberturaDia();			}	
	else  if (fluxoDaVez instanceof FluxoMicroFinalizaAberturaDia)
	{
		dadoLinkFMP = new DadoLinkFluxoMicroFinalizaAberturaDia();			}	
	 else dadoLinkFMP = new DadoLinkFluxoMicroProcesso();				
		if (fmp.getMicroProcesso() != null)
		{
				MicroProcesso microProc = fmp.getMicroProcesso();
				DadoString codigo = new DadoString();
				
				DadoMicroProcesso dadoMicroProcesso;

          /*quando novos microProcessos forem incluidos temos que adicionar no if abaixo */	
		if (microProc instanceof MicroProcAtualizaDataMovSP)
		{
			dadoMicroProcesso = new DadoMicroProcAtualizaDataMovSP();
		}
		else  if (microProc instanceof MicroProcCheckPreCondicoesAD)
		{
			dadoMicroProcesso = new DadoMicroProcCheckPreCondicoesAD();
		}
		else  if (microProc instanceof MicroProcFinalizaAberturaDia)
		{
			dadoMicroProcesso = new DadoMicroProcFinalizaAberturaDia();
		}	
		else dadoMicroProcesso = new DadoMicroProcesso();
			
				codigo.setValor(microProc.getCodigo());
				dadoMicroProcesso.setCodigo(codigo);
				dadoLinkFMP.setMicroProcesso(dadoMicroProcesso);										
		}
                    fluxo = (DadoLinkFluxo) dadoLinkFMP;			
                }//if 1	
                else if (fluxoDaVez instanceof FluxoProcesso)
                {
                  DadoLinkFluxoProcesso dadoLinkFP = new DadoLinkFluxoProcesso(); 
                  FluxoProcesso fp = (FluxoProcesso) fluxoDaVez;				
                  if (fp.getIdProcesso() != null)
                  {
                    DadoString idProcesso = new DadoString();
                    idProcesso.setValor(fp.getIdProcesso());
                    dadoLinkFP.setIdProcesso(idProcesso);			
                  }            
                  fluxo = (DadoLinkFluxo) dadoLinkFP;		
                }//if 2
                else
                {
                  //fica nulo(ainda não sei como tratar)
                  fluxo = null;              
              }	//if 3			
              // dados do nó
              CSIDebug.println("\tidentificadorDoNo");
			  // If fluxoDaVez is neither FluxoMicroProcesso nor FluxoProcesso, fluxo is null here
			  // and this call throws NullPointerException.
			  fluxo.setID(identificadorDoNo);
              CSIDebug.println("\tok");
	    		if (fluxoDaVez.getCodigo() != null){
			    		DadoString valor = new DadoString();
			    		valor.setValor(fluxoDaVez.getCodigo());
                        fluxo.setCodigo(valor);			
		    	}

              if (fluxoDaVez.getProxFluxo() != null)
              {
                DadoLink valor = new DadoLink();
                // The next node always gets this ID + 1, e.g. node 2 links to 3. If the next fluxo
                // was already visited, the walk stops and index 3 is never added to the vector.
                valor.setValor(fluxo.getID() + 1);
                fluxo.setProxFluxo(valor);
              }
              else
              {
                DadoLink valor = new DadoLink();
                // -1 marks the end of the chain.
                valor.setValor(-1);
                fluxo.setProxFluxo(valor);
              }
              CSIDebug.println("\tfluxoDaVez.proxFluxo = " + fluxo.getProxFluxo());
              // Assumes the fluxo has a code; with a null code getCodigo() is null and this line
              // throws.
              CSIDebug.println("\tfluxoDaVez.codigo = " + fluxo.getCodigo().getValor());
              CSIDebug.println("\tfluxoDaVez.iD = " + fluxo.getID());
              
              vetor.add(fluxo);
              
              //adiciona o vertice novo para controle.
              jaVisitados.put(fluxoDaVez.getCodigo(), fluxo);
              
              //vai para o proximo vertice a ser visitado
              fluxoDaVez = fluxoDaVez.getProxFluxo();
              identificadorDoNo = identificadorDoNo + 1;
          }  //fim do else do grande if
          
          // Set on every pass, so dadosProcesso holds the partial vector even when the loop ends
          // on a cycle.
          dadoVetor.setValor(vetor);	
          dadosProcesso.setFluxo(dadoVetor);
          CSIDebug.println("\tFIM while");
        }    //fim do while    
    }//fim do if 0
    CSIDebug.println("\tok");
    CSIDebug.println("#### Processo.getDados() ##FIM##");
    return dadosProcesso;
}
/**
 *  Recupera a lista que contém os erros que ocorreram na execução do processo.
 *
 */
public ConjuntoErroExecucao getErroExecucao()
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return erroExecucao;
}
/**
 *  Recupera a lista de fluxos que compreendem o processo.
 *
 */
public Fluxo getFluxo()
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return fluxo;
}
/**
 *  Recupera a lista de informações da execução do processo.
 *
 */
public ConjuntoInfoExecucao getInfoExecucao()
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return infoExecucao;
}
/**
 *<p> Inclui um erro de execução do processo.</p>
 */
public void incluiErroExecucao(ErroExecucao newErroExecucao) throws ExcecaoNaoLocal
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	erroExecucao.inclui(newErroExecucao);
}
/**
 *<p> Inclui uma informação de execução do processo.</p>
 */
public void incluiInfoExecucao(InfoExecucao newInfoExecucao) throws ExcecaoNaoLocal
{
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	infoExecucao.inclui(newInfoExecucao);
}
/**
 * A informação 'concorrente' indica se uma instancia do Processo 
 * pode ser executada mesmo que uma já exista em execução.
 *<p> Como default haverá apenas um processo em execução por vez.</p>
 */
public void setConcorrente(boolean newConcorrente)
{
	// Marks the object dirty only when the state bit 2 is set, so the change is written back when
	// the store tracks this object; every setter follows this pattern.
	if ((ODIObjectState & 2) != 0)
	com.odi.ObjectStore.dirty(this);
	concorrente = newConcorrente;
}
/**
 *  Seta a lista que contém os erros que ocorreram na execução do processo.
 */
public void setErroExecucao(ConjuntoErroExecucao newErroExecucao)
{
	if ((ODIObjectState & 2) != 0)
	com.odi.ObjectStore.dirty(this);
	erroExecucao = newErroExecucao;
}
/**
 *  Seta a lista de fluxos que compreendem o processo.
 */
public void setFluxo(Fluxo newFluxo)
{
	if ((ODIObjectState & 2) != 0)
	com.odi.ObjectStore.dirty(this);
	fluxo = newFluxo;
}
/**
 *  Seta a lista de informações da execução do processo.
 */
public void setInfoExecucao(ConjuntoInfoExecucao newInfoExecucao)
{
	if ((ODIObjectState & 2) != 0)
	com.odi.ObjectStore.dirty(this);
	infoExecucao = newInfoExecucao;
}

	/** 
	 * Implements @see com.odi.IPersistent#touch() to fetch recursively
	 */
	public void touch()
	{
		// Guardam o último array buscado para evitar fetch repetido
		String[] ultimoDetalhes = null;
    String[] ultimoDetalheValor = null;
		// Runs exactly once, because the break at the end always exits.
		while (true)
		{
			//fluxo
  		if (getFluxo() != null) getFluxo().touch();
	
			//infoExecucao;
  		if (getInfoExecucao() != null){
			Enumeration enumInfo = getInfoExecucao().elementos();
			InfoExecucao c;
			while(enumInfo.hasMoreElements()){
			 	c = (InfoExecucao)enumInfo.nextElement();
				if (c != null) {
					c.getIdExecucao();
					c.getIdMicroAtual();
					c.getIdProcAtual();
					c.getIdProxMicro();
					c.getIdProxProc();
				}
		 	}
		}
			//erroExecucao;
  		if (getErroExecucao() != null){
			Enumeration enumErro = getErroExecucao().elementos();
			ErroExecucao c;
			while(enumErro.hasMoreElements()){
			 	c = (ErroExecucao)enumErro.nextElement();
				if (c != null) {
					c.getCodigoMensagem();
					c.getComplemento();
					c.getHora();
					c.getIdExecucao();
					if (c.getInformacoesDetalhe() != null) for (int i=0;i < c.getInformacoesDetalhe().length;++i){
            String[] informacoesDetalhe = c.getInformacoesDetalhe();
            if (informacoesDetalhe != ultimoDetalhes)
            {
              // Each detail array is fetched before its elements are read; the last fetched array
              // is remembered so it is not fetched on every index.
              ObjectStore.fetch(informacoesDetalhe);
              ultimoDetalhes = informacoesDetalhe;
            }
						if ((informacoesDetalhe)[i] != null) 
            {
            String[] elements = c.getInformacoesDetalhe();
            if (elements != ultimoDetalheValor)
            {
              ObjectStore.fetch(elements);
              ultimoDetalheValor = elements;
              
            }
            elements[i].toString();             
            }
          }
					c.getNomeExcecao();
				}
		 	}
		}
			break;}
	}

	/**
	 * Implements @see com.odi.GenericObject#initializeContents
	 */
	public void initializeContents(GenericObject object)
	{
		// Field indexes 1-4 must match the order of ProcessoClassInfo.fields and flushContents;
		// reordering either side loads values into the wrong members.
		ClassInfo myOdiClassInfoInstance = Processo.myOdiClassInfoInstance;
		fluxo=(Fluxo)object.getClassField(1,myOdiClassInfoInstance);
		infoExecucao=(ConjuntoInfoExecucao)object.getClassField(2,myOdiClassInfoInstance);
		erroExecucao=(ConjuntoErroExecucao)object.getClassField(3,myOdiClassInfoInstance);
		concorrente=object.getBooleanField(4,myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Implements @see com.odi.GenericObject#flushContents
	 */
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = Processo.myOdiClassInfoInstance;
		// Writes the same indexes initializeContents reads; super is called last in both, so the
		// order must stay symmetric.
		object.setClassField(1,fluxo,myOdiClassInfoInstance);
		object.setClassField(2,infoExecucao,myOdiClassInfoInstance);
		object.setClassField(3,erroExecucao,myOdiClassInfoInstance);
		object.setBooleanField(4,concorrente,myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Implements @see com.odi.GenericObject#clearContents
	 */
	public void clearContents()
	{
		// Resets to Java defaults, so concorrente reads false after a clear, matching the default
		// of one execution at a time.
		fluxo=null;
		infoExecucao=null;
		erroExecucao=null;
		concorrente=false;
		super.clearContents();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.Processo");

	/** 
	 * Usado por ProcessoClassInfo para criar instâncias em tempo de execução.
	 */
	public Processo(ClassInfo odiClassInfoInstance)
	{
		super(odiClassInfoInstance);
	}
}
