/*
 * Extends the library default project with delivery and contractor addresses, a contractor contact
 * person and two transient date strings, and hides five base-project fields. addCode writes the
 * base code and then the two dates as code tags, and parseCode reads a line-based code back.
 * Inside parseCode each branch consumes lines from one shared tokenizer and returns the next
 * unread line, which drives the dispatch loop.
 */
package com.dradaren.anco2002.AProject;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.dao.Sachbearbeiter;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.project.dao.ADefaultProject;

import com.dradaren.anco2002.ADefines;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * title:		AProjectV1
 * Description: Project containing all project relevant data<br>
 */
public class AProjectV1 extends ADefaultProject implements Serializable
{
	static final long serialVersionUID = -8673916445574636859L;

	private AAddress		mDeliveryAddress		= null;
	private AAddress		mContractorAddress		= null;
	private Sachbearbeiter	mContractorContactPerson= null;

	/**
	 * Not written by Java serialization; these values travel only through the code tags in addCode
	 * and parseCode.
	 */
	private transient String	mLieferTermin;
	private transient String	mBestellTermin;

	
	/**
	 * Constructor   
	 * @param pProjectPath complete project path where file is saved
	 * @param pFilenameParts filename parts passed to the base project
	 */
	public AProjectV1( String				pProjectPath,
					   ArrayList<String>	pFilenameParts )
	{
		super( pProjectPath, pFilenameParts );
		
		// disable unused
		setProjectNumberVisible	( false );
		setPlanNumberVisible	( false );
		setDeliveryDateVisible	( false );
		setNumberOfListsVisible	( false );
		setListNumberVisible	( false );

	}

	/*
	 * @see ch.aliter.jALib.project.dao.ADefaultProject#addCode()
	 */
	public void addCode()
	{
		// The base tags are written first and the two dates after them; parseCode dispatches per
		// line, so it does not depend on that order.
		super.addCode();

		// Datum
		CodeManager.addCodeTag( ADefines.CODE_PROJECT_LIEFERTERMIN, mLieferTermin );
		CodeManager.addCodeTag( ADefines.CODE_PROJECT_BESTELLTERMIN, mBestellTermin );
	}

	/**
	 * Parses the line based project code; the first character of each line is the record tag.
	 */
	public void parseCode( String pCode, AProjectTreePanel pProjectTreePanel ) throws Exception
	{
		String	token;
		AAddress address;
		
		// Each non-empty line becomes a token, and StringTokenizer skips runs of newlines, so
		// charAt(0) never sees an empty string; an empty code parses nothing, and a null code
		// throws NullPointerException.
		StringTokenizer st = new StringTokenizer( pCode.toString(), String.valueOf( '\n' ) );
		if( st.hasMoreTokens() )
		{
			token = st.nextToken();

			// Rule of the loop: token always holds the current unhandled line, and every branch
			// must set the next line or null, or the loop never ends.
			while( token != null )
			{
				switch( token.charAt( 0 ) )
				{

					case '.':
						address = new AAddress();
						// The address parser reads its block from the same tokenizer, and its
						// return value is the next line to dispatch.
						token = address.parseCode( st );
						setExternEngineer( address );
						break;

					case ';':
						address = new AAddress();
						token = address.parseCode( st );
						// Delivery and contractor addresses are handed to the tree panel under
						// text keys and are not stored in this object's address fields.
						pProjectTreePanel.setAddress( "DEFAULT_LIEFERADRESSE", address ); //$NON-NLS-1$
						break;

					case ':':
						address = new AAddress();
						token = address.parseCode( st );
						pProjectTreePanel.setAddress( "DEFAULT_BAUUNTERNEHMER", address ); //$NON-NLS-1$
						break;

					case ADefines.CODE_PROJECT_LIEFERTERMIN:
						// substring(1) drops the tag character, so a line made only of the tag
						// yields "".
						mLieferTermin = token.substring( 1 );
						// If this is the last line, token becomes null and the loop ends.
						token = st.hasMoreTokens() ? st.nextToken() : null;
						break;

					case ADefines.CODE_PROJECT_BESTELLTERMIN:
						mBestellTermin = token.substring( 1 );
						token = st.hasMoreTokens() ? st.nextToken() : null;
						break;

					case '-':
						// The '-' line itself is not passed on; the base parser continues from the
						// tokenizer's current position and returns the following line.
						token = super.parseCode( st );
						break;

					default:
						// Lines with an unknown first character are skipped.
						if( st.hasMoreTokens() )
						{
							token = st.nextToken();
						}
						else
						{
							token = null;
						}
						break;
				}
			}
		}
	}

	public void setLieferTermin( String pLieferTermin )
	{
		mLieferTermin= pLieferTermin;
	}
	
	public String getLieferTermin()
	{
		return mLieferTermin;
	}

	public void setBestellTermin( String pBestellTermin )
	{
		mBestellTermin = pBestellTermin;
	}
	
	public String getBestellTermin()
	{
		return mBestellTermin;
	}

	public AAddress getDeliveryAddress()
	{
		return mDeliveryAddress;
	}
	
	public void setDeliveryAddress( AAddress pDeliveryAddress )
	{
		mDeliveryAddress = pDeliveryAddress;
	}
	
	public AAddress getContractorAddress()
	{
		return mContractorAddress;
	}
	
	public void setContractorAddress( AAddress pContractorAddress )
	{
		mContractorAddress = pContractorAddress;
	}
	
	public Sachbearbeiter getContractorContactPerson()
	{
		return mContractorContactPerson;
	}
	
	public void setContractorContactPerson( Sachbearbeiter pContractorContactPerson )
	{
		mContractorContactPerson = pContractorContactPerson;
	}
	
	/**
	 * Text initialization hook; nothing to do here.
	 */
	public void textInit()
	{
	}

	public String getFileName()
	{
		// Combines the project path, the display name and the extension directly, without the "/"
		// that AProject.getFileName inserts.
		return getProjectPath() + this.toString() + ALibGlobals.getFileExtension();
	}

	public void setFields()
	{
		// nothing to do
	}

	public void getFields()
	{
		// nothing to do
	}

	protected void initProjectDialogComponents()
	{
		textInit();
	}

}
