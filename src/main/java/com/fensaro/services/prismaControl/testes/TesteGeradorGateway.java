/*
 * Test utility that writes a gateway component configuration into the component database.
 * criaConfGateway assembles a ConfComponente from a Loja, a Moeda, a ConfComunicacao holding a
 * ConjuntoArquivoSistema, and a Status. It then replaces any stored component with code 999 inside
 * one transaction. main prints usage when it gets no arguments and otherwise dispatches on the
 * first one.
 */
package com.fensaro.services.prismaControl.testes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ArquivoSistema;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.prismaControl.TratadorMensagensGP;
import com.fensaro.util.CSIBigDecimal;

public class TesteGeradorGateway{
	
    /**
     * Set only by the second constructor; the no-argument constructor used by main leaves it null.
     */
    TratadorMensagensGP tratadorMsg;
    
    public TesteGeradorGateway(){
	    
    }
    public TesteGeradorGateway(TratadorMensagensGP tratador){
        this.tratadorMsg = tratador;
    }
    	
	public void criaConfGateway(){
		try{
			System.out.println("--------> criando loja");
		    //CGC (String cgc, String subLoja)
		    CGC cgc = new CGC("611425430001", "38");
			// Loja (String codigo,CGC CGC,    String nome,    String nomeFantasia,  String ip, int porta)
		    Loja loja = new Loja("001", cgc ,"Loja teste","Loja teste","192.168.1.27",22);
		    System.out.println("--------> criando moeda");
		    Moeda moeda = new Moeda("Real", "01", "R$", CSIBigDecimal.UM);
			// This file entry is the only member of the set passed to ConfComunicacao.
			ArquivoSistema arq = new ArquivoSistema("arquivoGP", "arquivoGPTemp");
			ConjuntoArquivoSistema conjArq = new ConjuntoArquivoSistema();
			conjArq.inclui(arq);
			System.out.println("--------> criando confComunicacao");
		    ConfComunicacao confComunicacao = new ConfComunicacao(3,3,1,"192.168.1.213",3001,"SP","gateway",3001,"gp","\\p2k\\bingp\\ftp\\sp\\download\\batch\\","p2k","k2p","192.168.1.213",21,conjArq);
		    Estado estado = new Estado("FECHADO");
			Status status = new Status(estado);
			System.out.println("--------> criando confComponente");
			//ConfComponente (String abreviacao, String codigo, int sequencia, ConfComunicacao confCom, Loja loja, Moeda moeda)
			ConfComponente confComponente = new ConfComponente("GATEWAY","999",1,confComunicacao,loja,moeda);
			// seta status do componente
			confComponente.setStatus(status);
			// seta tipo do componente
			confComponente.setTipo("09");
			// seta que e componente prisma
			confComponente.setComponentePrisma(true);
			System.out.println("--------> instanciando banco de confComponente");
			CADBancoConfComponente banco = new CADBancoConfComponente();
			// cadastro writes through CADComponentes built on banco, and the transaction is opened
			// and committed on that same banco object around its calls.
			CadastroConfComponentes cadastro = new CadastroConfComponentes(new CADComponentes(banco));
			System.out.println("--------> incluindo confComponente");
			banco.beginTransaction(7);
			//exclui o gateway tabela, caso exista
			try{
				cadastro.exclui(new ChaveString("999"));
			}catch(ExcecaoObjetoInexistente exc){			
			}
			cadastro.inclui(confComponente);
			//commit
			banco.commitTransaction();			
			System.out.println("--------> finalizou....");			
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void criaMensagem(){
	}
	
	public static void main(String[] args) {
		// With no arguments the usage text is printed and the process exits before any object is
		// built.
		if (args == null || args.length == 0){
			System.out.println("*****************************");
			System.out.println(" PARA RODAR ESTA CLASSE FORNECA UM DOS PARAMETROS ABAIXO:\n");
			System.out.println(" 0 -> SE QUISER CRIAR UMA CONFIGURACAO DO GATWEWAY \n");
			System.out.println(" 1 -> SE QUISER CRIAR E ENVIAR UMA MENSAGEM AO GATEWAY \n");
			System.out.println("*****************************");
			System.exit(0);
		}
	    TesteGeradorGateway teste = new TesteGeradorGateway();
		// Only "0" builds the configuration; every other value calls criaMensagem.
		if (args[0].equals("0"))	
			teste.criaConfGateway();
		else 
		    teste.criaMensagem();
	    
		System.exit(0);	
	}
}
