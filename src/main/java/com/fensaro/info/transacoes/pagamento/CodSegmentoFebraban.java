/*
 * Wraps one segment code character and maps it to a fixed text description. Only the digits 1 to 6
 * and 9 are accepted: the constructor checks the character with the static validaCodigo and throws
 * otherwise. Nothing in this file changes codigo after construction. main is a console check
 * through Testador that builds one object per accepted code, compares its code and description,
 * then expects 'x', NUL, '8' and '7' to be rejected.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoCharInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * C&oacute;digo de identifica&ccedil;&atilde;o do segmento da empresa pelo FEBRABAN.
 * 
 */
 public class CodSegmentoFebraban 
{
	
	/**
	 * Set only by the constructor, and only after validaCodigo has accepted the character.
	 */
	private char codigo;
   
   
 
   /**
    * Construtor
    * @param nCodigo - o c&oacute;digo
    */
   public CodSegmentoFebraban(char nCodigo)	throws ExcecaoCharInvalido 
   {
   	// The check runs before the assignment, so a rejected character leaves no object behind. For
   	// example, '7' is rejected because the accepted list goes from '6' straight to '9'.
   	if (validaCodigo(nCodigo))
   		codigo = nCodigo;
   	else
   		throw new ExcecaoCharInvalido();
   }


   /**
    * Retorna o c&oacute;digo
    * @return o c&oacute;digo
    */
   public char getCodigo() 
   {
   	return codigo;
   } 


   /**
    * Retorna um String com a descri&ccedil;&atilde;o de um segmento a partir de seu c&oacute;digo
    * @return um String com a descri&ccedil;&atilde;o de um segmento a partir de seu c&oacute;digo
    */
   public String getSegmento() 
   {
   	// These cases match validaCodigo's accepted set one for one. A new code needs both places
   	// changed: otherwise the constructor rejects it, or this method returns an empty description
   	// for it.
   	switch (codigo)
   	{
   		case '1': 	return "Prefeituras";
   		case '2':	return "Saneamento";
   		case '3':	return "Energia elétrica e gás";
   		case '4':	return "Telecomunicações";
   		case '5':	return "Orgãos governamentais";
   		case '6':	return "Carnes/ assemelhados ou empresas identificadas por CGC";
   		case '9':	return "Uso interno do banco";
   		// Not reached for an object built through the constructor, since every such code has its
   		// own case above.
   		default:	return "";
   	}
   } 
   
   
   
   /**
    * Each for(;;) block runs its body once and leaves at break. The positive cases pair each
    * accepted code with its expected description.
    */
   public static void main(java.lang.String[] args)
   {
   	Testador test;
   	try {
   	    test=new Testador("CodSegmentoFebraban");
   	    try 
		{
	      	CodSegmentoFebraban c1;
	      	for (;;){ 
				c1=new CodSegmentoFebraban('1'); 
				break;
	     	}
	      		test.imprime("c1.cod=", '1',c1.getCodigo());
	      		test.imprime("c1.seg=", "Prefeituras",c1.getSegmento());

	      	CodSegmentoFebraban c2;
	      	for (;;){ 
				c2=new CodSegmentoFebraban('2'); 
				break;
	     	}
	      		test.imprime("c2.cod=", '2',c2.getCodigo());
	      		test.imprime("c2.seg=", "Saneamento",c2.getSegmento());

	      	CodSegmentoFebraban c3;
	      	for (;;){ 
				c3=new CodSegmentoFebraban('3'); 
				break;
	     	}
	      		test.imprime("c3.cod=", '3',c3.getCodigo());
	      		test.imprime("c3.seg=", "Energia elétrica e gás",c3.getSegmento());

	      	CodSegmentoFebraban c4;
	      	for (;;){ 
				c4=new CodSegmentoFebraban('4'); 
				break;
	     	}
	      		test.imprime("c4.cod=", '4',c4.getCodigo());
	      		test.imprime("c4.seg=", "Telecomunicações",c4.getSegmento());

	      	CodSegmentoFebraban c5;
	      	for (;;){ 
				c5=new CodSegmentoFebraban('5'); 
				break;
	     	}
	      		test.imprime("c5.cod=", '5',c5.getCodigo());
	      		test.imprime("c5.seg=", "Orgãos governamentais" ,c5.getSegmento());

	      	CodSegmentoFebraban c6;
	      	for (;;){ 
				c6=new CodSegmentoFebraban('6'); 
				break;
	     	}
	      		test.imprime("c6.cod=", '6',c6.getCodigo());
	      		test.imprime("c6.seg=", "Carnes/ assemelhados ou empresas identificadas por CGC",c6.getSegmento());

	      	CodSegmentoFebraban c9;
	      	for (;;){ 
				c9=new CodSegmentoFebraban('9'); 
				break;
	     	}
	      		test.imprime("c9.cod=", '9',c9.getCodigo());
	      		test.imprime("c9.seg=", "Uso interno do banco",c9.getSegmento());


	      		// Negative case: construction must throw. Reaching the imprime inside the loop
	      		// logs "erro", while the catch logs "ok".
	      		try {
				for (;;){ 
					CodSegmentoFebraban wn=new CodSegmentoFebraban('x'); 
					test.imprime("Teste New :","Exceção não gerada ","erro");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","ok","ok");}
	      		try {
				for (;;){ 
					// The NUL character is outside the accepted set, so it must be rejected like
					// any other character.
					CodSegmentoFebraban wn=new CodSegmentoFebraban('\000'); 
					test.imprime("Teste New :","Exceção não gerada ","erro");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","ok","ok");}
			try {
			      	for (;;){ 
					CodSegmentoFebraban wn=new CodSegmentoFebraban('8'); 
					test.imprime("Teste New :","Exceção não gerada ","erro");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","ok","ok");}
			try {
			      	for (;;){ 
					CodSegmentoFebraban wn=new CodSegmentoFebraban('7'); 
					test.imprime("Teste New :","Exceção não gerada ","erro");
					break;
				}
	      		} catch (ExcecaoP2k ep2k)
			      {test.imprime("Teste New : ","ok","ok");}
			      	   		// finaliza is also called in the catch below, so the Testador is
			      	   		// closed whether the checks finish or an exception ends them early.
			      	   		test.finaliza();
   		} catch (ExcecaoP2k excP2k)
   		{
   			   test.imprime("Exceção gerada! ","ERRO",new StringBuffer("Excecao:").append(excP2k.getClass()).append(",cod=").append(excP2k.getCodigo()).append(",msg=").append(excP2k.getMessage()).append(",e=").append(excP2k).toString());
   			   excP2k.printStackTrace();
   			   test.finaliza();
 	   }
	} catch (IOException ioe)
      {System.out.println(new StringBuffer("Excecao:").append(ioe.getClass()).append(",msg=").append(ioe.getMessage()).append(",e=").append(ioe).toString());ioe.printStackTrace();}
   
   }

   /**
    * Static, so callers can test a character without building an object. Returns true for exactly
    * seven characters, '1' to '6' and '9'.
    */
   public static boolean validaCodigo(char codigo)
   {
   	if  (	
   		(codigo == '1') ||
   		(codigo == '2') ||	
   		(codigo == '3') ||
   		(codigo == '4') || 
   		(codigo == '5') ||
   		(codigo == '6') ||
   		(codigo == '9') 
   		)
   	{
   		return true;			
   	}
   	else
   		return false;
   }
}
